/*
 * A deferred action that selects a fixed page index on the owner when run.
 */
package app.brivania

import util.lazy.UnitValue

class PageIndexAction(private val owner: PageSelector, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        owner.selectPage(index)
        return UnitValue
    }
}
