/*
 * A source that hands out its current value, which may be null.
 */
package flows

interface ValueSource {
    fun getValue(): Any?
}
