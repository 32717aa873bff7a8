// Stand-in for the obfuscated scope coroutine: a job made by a coroutine scope builder.
package e4

open class s_2(parent: Z3.a0_2?) : Z3.o0_2(parent)
