// Stand-in for the obfuscated Job key holder.
package Z3

object y_2 {
    @JvmField
    val c = Any()
}
