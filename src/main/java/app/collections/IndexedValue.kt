/*
 * Pairs a zero-based position with the element found there, as WrappingIterator yields it.
 */
package app.collections

data class IndexedValue(val index: Int, val value: Any?)
