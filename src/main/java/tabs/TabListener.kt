/*
 * Receives a tab when it is selected, or selected again.
 */
package tabs

interface TabListener {
    fun onTabSelected(tab: Tab)

    fun onTabReselected(tab: Tab)
}
