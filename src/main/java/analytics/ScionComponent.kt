package analytics

/** A part of the measurement runtime that logs through the shared Logger. */
interface ScionComponent {
    /**
     * Returns the Logger this component writes through.
     */
    fun logger(): Logger
}
