// Stand-in for the obfuscated iterator of a Kotlin generator sequence.
package X3

class b_2(private val sequence: c_2) : Iterator<Any?> {
    private var nextItem: Any? = null

    // -2 before the seed is read, -1 to compute the next item, 0 when done, 1 when nextItem is ready
    private var state = -2

    private fun calcNext() {
        nextItem = if (state == -2) sequence.a() else sequence.b(nextItem!!)
        state = if (nextItem == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) calcNext()
        return state == 1
    }

    override fun next(): Any? {
        if (state < 0) calcNext()
        if (state == 0) throw NoSuchElementException()
        state = -1
        return nextItem
    }
}
