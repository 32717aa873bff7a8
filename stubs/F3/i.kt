// Stand-in for the obfuscated coroutine context: a set of elements looked up by key.
package F3

class i(vararg val elements: g) {
    fun o(key: Any?): g? = elements.firstOrNull { it.key == key }
}
