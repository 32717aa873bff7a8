/*
 * Receiver that takes values of any type, nulls included, one per call.
 */
package collect

fun interface Sink {
    fun add(value: Any?)
}
