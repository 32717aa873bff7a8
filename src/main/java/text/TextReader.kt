package text

/**
 * Reads characters from a byte stream in a given charset.
 */
typealias TextReader = java.io.InputStreamReader
