package app.values

import textutil.Strings

/**
 * Color value, represented as a hex number.
 */
class HexColor(val value: Int) {
    /**
     * Equality and hash use only the int value, e.g. 0xFF00FF00 prints as #FF00FF00.
     */
    override fun equals(other: Any?) = other is HexColor && value == other.value

    override fun hashCode() = value.hashCode()

    override fun toString() = formatHex(value)

    companion object {
        /**
         * Formats the given value as an upper-case hex string prefixed with '#'.
         */
        @JvmStatic
        fun formatHex(value: Int) = "#" + Strings.padStart(8, Integer.toHexString(value)).uppercase()
    }
}
