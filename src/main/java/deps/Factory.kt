package deps

/**
 * Creates a dependency for its owner.
 */
fun interface Factory {
    /**
     * Both owner and the result are nullable, so callers must handle a null dependency.
     */
    fun create(owner: Any?): Any?
}
