// Stand-in for an obfuscated Kotlin constrained-once sequence: its iterator can be taken only once.
package V3

class i_2(source: Iterator<*>) {
    private var source: Iterator<*>? = source

    fun d(): Iterator<*> {
        val iterator = source ?: throw IllegalStateException("This sequence can be consumed only once.")
        source = null
        return iterator
    }
}
