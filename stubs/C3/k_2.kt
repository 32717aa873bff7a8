// Stand-in for the obfuscated kotlin collections helpers (toList, takeLast).
package C3

object k_2 {
    @JvmStatic
    fun j1(items: Iterable<*>): List<Any?> = items.toList()

    @JvmStatic
    fun l1(count: Int, items: List<*>): List<Any?> = items.takeLast(count)
}
