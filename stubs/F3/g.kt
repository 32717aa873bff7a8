// Stand-in for the obfuscated coroutine context element: an element is found by its key.
package F3

interface g {
    val key: Any?
}
