package textutil

/**
 * Longer values come back unchanged, e.g. padStart(2, "123") gives "123".
 */
object Strings {
    /**
     * Left-pads value with '0' up to length, e.g. padStart(2, "7") gives "07".
     */
    @JvmStatic
    fun padStart(length: Int, value: String): String = value.padStart(length, '0')
}
