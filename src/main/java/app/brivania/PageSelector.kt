/*
 * A single-method callback that is asked to select the page at an index.
 */
package app.brivania

fun interface PageSelector {
    fun selectPage(index: Int)
}
