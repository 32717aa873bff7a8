package cache

/** Stores opened so far, by id, so that each id has one store in the process. */
object StoreRegistry {
    /**
     * Keyed by store id; the values are the stores.
     */
    @JvmStatic
    val stores: MutableMap<String, Any> = HashMap()
}
