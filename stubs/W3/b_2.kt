// Stand-in for an obfuscated Kotlin drop sequence: the elements of a after the first b.
package W3

import app.collections.WrappingIterator

class b_2(@JvmField val a: Iterable<*>, @JvmField val b: Int) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = WrappingIterator(this)
}
