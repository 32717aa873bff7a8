package analytics

/** Where a consent setting came from; code is its character in ObjectWrapper's kind 17 string. */
enum class ConsentSource(@JvmField val code: Char) {
    /**
     * Codes are the digits '0' to '4' in declaration order.
     */
    UNSET('0'),
    MANIFEST('1'),
    INITIALIZATION('2'),
    API('3'),
    TCF('4');
}
