package mask

/**
 * Typed digits laid into a pattern, where '#' takes one digit and other characters are fixed.
 * The text stops once the digits run out; the cursor sits at its end.
 */
class Field(private val pattern: String, private val digits: String) {

    val cursor: Int
        get() = text().length

    fun text(): String {
        val out = StringBuilder()
        var next = 0
        for (c in pattern) {
            // Stopping here drops trailing fixed characters: "(###)" with digits "12" gives "(12",
            // not "(12)". Empty digits give "".
            if (next == digits.length) break
            out.append(if (c == '#') digits[next++] else c)
        }
        return out.toString()
    }

    companion object {
        /** The digits typed into a text shown through pattern. */
        @JvmStatic
        fun digitsOf(text: String, pattern: String): String {
            val out = StringBuilder()
            // Only positions where both strings have a character are read; any text beyond the
            // pattern is dropped.
            for (i in 0 until minOf(text.length, pattern.length)) {
                if (pattern[i] == '#' && text[i].isDigit()) out.append(text[i])
            }
            return out.toString()
        }
    }
}
