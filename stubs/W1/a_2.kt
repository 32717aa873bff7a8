// Stand-in for the obfuscated data tag: the id errors are grouped under.
package W1

data class a_2(@JvmField val a: String)
