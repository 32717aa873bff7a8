package varcache

/** Values kept by variable name. */
class Cache {
    /**
     * Names keep insertion order, and a name may map to null.
     */
    val entries = LinkedHashMap<String, Any?>()
}
