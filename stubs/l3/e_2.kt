// Stand-in for the obfuscated parsing exception: carries a reason shown before its message.
package l3

open class e_2(@JvmField val b: String, message: String?) : RuntimeException(message)
