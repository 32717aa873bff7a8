// Stand-in for an obfuscated fixed-size array wrapper read by index.
package n4

class y_2(vararg items: Any?) {
    private val items = arrayOf(*items)

    val size: Int
        get() = items.size

    operator fun get(index: Int): Any? = items[index]
}
