package collections

/**
 * A lazy Iterable is never iterated: it just gets default, e.g. a Set of 4 gives 4.
 */
object Lists {
    /** The size of a Collection, else the given default (for presizing). */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}
