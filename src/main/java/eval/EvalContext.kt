package eval

/**
 * The expression being evaluated; name is its raw text.
 */
class EvalContext(val name: String)
