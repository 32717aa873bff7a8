// Stand-in for the obfuscated kotlin Function1 that state observers are held as.
package C3

typealias a_2 = (Any?) -> Any?
