// Stand-in for the obfuscated safe flow collector: the context it collects in.
package d4

class q_2(@JvmField val m: F3.i)
