/*
 * Reapplies one tabs styling setting when an observed value changes. Mode 0 restyles the divider
 * from the div's divider spec, and any other mode reapplies title paddings. The incoming value is
 * ignored.
 */
package app.brivania

import divmodel.DivTabs
import expr.Resolver
import ui.drawing.TabsLayout
import util.lazy.UnitValue
import viewstyle.Styling

class DividerTitleBinder(private val host: TabsLayout, private val div: DivTabs, private val resolver: Resolver, private val mode: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> return run { Styling.applyDivider(host.getDivider(), div.divider, resolver)
                UnitValue }
            else -> return run { Styling.applyTitlePaddings(host.getTitleLayout(), div.titlePaddings, resolver)
                UnitValue }
        }
    }
}
