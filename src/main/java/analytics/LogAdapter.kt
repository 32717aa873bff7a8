package analytics

/** Lets logHealthData-style calls reach a Logger as a ScionComponent. */
class LogAdapter(private val logger: Logger) : ScionComponent {
    /**
     * Always returns the logger given at construction.
     */
    override fun logger(): Logger = logger
}
