package collections

/**
 * Example: lastIndex of a three-element list is 2.
 */
object CollectionUtils {
    /** Index of the last element; -1 for an empty list. */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1
}
