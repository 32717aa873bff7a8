/*
 * Defines an argument (type and variadic flag) and the outcomes of checking arguments against it:
 * wrong count, wrong type, or the shared success value VALID.
 */
package eval

import json.JsonUtils

data class ArgumentDef(val type: ValueType, val vararg: Boolean)

object ArgumentChecks {
    /**
     * A value type fits only the identical declared type.
     */
    @JvmField
    val DEFAULT: (Any?, Any?) -> Any? = { type, declaredType -> type == declaredType }
}

data class ArgumentCountError(val expected: Int) : JsonUtils()

data class ArgumentTypeError(val expected: ValueType, val actual: ValueType) : JsonUtils()

class ValidationSuccess private constructor() : JsonUtils() {
    companion object {
        @JvmField
        val VALID = ValidationSuccess()
    }
}
