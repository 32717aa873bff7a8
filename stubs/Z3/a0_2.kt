// Stand-in for the obfuscated coroutine Job: the context element under the Job key.
package Z3

interface a0_2 : F3.g {
    override val key: Any?
        get() = y_2.c
}
