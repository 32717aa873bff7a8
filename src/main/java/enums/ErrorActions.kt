package enums

/**
 * What a batch does when one of its statements fails.
 */
enum class ErrorActions {
    ABORT_TRANSACTION,
    SKIP_ELEMENT,
    IGNORE;

    /**
     * Negative numbers also fall back to IGNORE; for example ordinal(-1) returns 2.
     */
    companion object {
        /**
         * The ordinal of the action numbered value; numbers past the known ones mean IGNORE.
         */
        @JvmStatic
        fun ordinal(value: Int): Int = entries.getOrElse(value) { IGNORE }.ordinal
    }
}
