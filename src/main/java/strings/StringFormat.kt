package strings

/**
 * Example: a builder holding "a", number 12 and last ';' give "a12;", and the builder keeps it.
 */
object StringFormat {
    /**
     * Appends number and then last to builder and returns the text.
     */
    @JvmStatic
    fun finish(builder: StringBuilder, number: Int, last: Char): String = builder.append(number).append(last).toString()
}
