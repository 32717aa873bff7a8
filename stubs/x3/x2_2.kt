// Stand-in for the obfuscated div data: its parsing errors.
package x3

class x2_2(@JvmField val g: List<Throwable>)
