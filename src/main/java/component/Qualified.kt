package component

/**
 * A component type told apart from others of the same type by a qualifier annotation.
 */
data class Qualified<T>(val qualifier: Class<out Annotation>, val type: Class<T>)
