package analytics

object LogLevels {
    /**
     * Branch taken by ObjectWrapper.logMessage per IntEnums.ordinal of a Log priority: 1 debug,
     * 2 error, 3 warning, 4 verbose, 0 info.
     */
    @JvmField
    val ordinals = intArrayOf(0, 4, 1, 0, 3, 2)
}
