package expr

/**
 * Named values; snapshot gives a copy that later changes do not reach.
 */
class Source(private val entries: Map<String, Any?>) {
    /**
     * Only the map is copied, in the same order; the values themselves are shared with the
     * original.
     */
    fun snapshot(): Source = Source(LinkedHashMap(entries))

    fun values(): Collection<Any?> = entries.values
}
