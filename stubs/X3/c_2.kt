// Stand-in for an obfuscated Kotlin generator sequence: a seed, then next(previous) until null.
package X3

class c_2(@JvmField val a: () -> Any?, @JvmField val b: (Any) -> Any?)
