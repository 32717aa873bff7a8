package callbacks

/** A store's corruption handler: kind 6 starts over with empty data, other kinds rethrow. */
class StoreCallbacks(private val kind: Int) {

    fun handleCorruption(e: Exception): Map<String, String> {
        if (kind == 6) {
            return emptyMap()
        }
        // Rethrows the same exception, keeping its stack trace.
        throw e
    }
}
