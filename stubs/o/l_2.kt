// Stand-in for an obfuscated androidx.collection ArraySet: unique items kept in insertion order.
package o

class l_2 {
    private val items = ArrayList<Any?>()

    val size: Int
        get() = items.size

    /**
     * Items keep insertion order here, unlike androidx ArraySet, which orders them by hash code.
     */
    fun add(item: Any?): Boolean = if (item in items) false else items.add(item)

    fun valueAt(index: Int): Any? = items[index]
}
