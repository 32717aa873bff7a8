// Stand-in for an obfuscated index-based iterator over an array wrapper or an array set.
package B3

class o_2 private constructor(private val source: Any) : Iterator<Any?> {
    private var index = 0

    constructor(array: n4.y_2) : this(array as Any)

    // only kind 8, the array-set iterator, is built this way
    constructor(kind: Int, set: o.l_2) : this(set as Any)

    private val size: Int
        get() = if (source is n4.y_2) source.size else (source as o.l_2).size

    override fun hasNext() = index < size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val i = index++
        return if (source is n4.y_2) source[i] else (source as o.l_2).valueAt(i)
    }
}
