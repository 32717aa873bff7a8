package app.collections

/**
 * A list read by index whose other members are derived from size and get.
 */
typealias ReadOnlyList<E> = AbstractList<E>
