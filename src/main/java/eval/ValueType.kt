package eval

/**
 * The other packages alias this alias, so all of them name the same single type.
 */
typealias ValueType = N2.n_2

/**
 * Formats an argument definition as its type name, prefixed with "vararg" for a variadic one.
 */
object ValueTypeNames {
    @JvmField
    val FORMAT: (ArgumentDef) -> CharSequence = { if (it.vararg) "vararg ${it.type}" else it.type.toString() }
}
