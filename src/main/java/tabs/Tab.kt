/*
 * A tab, known only by its position in the strip.
 */
package tabs

class Tab(val position: Int)
