package validation

/** Checks that a value has the expected type, and gives the value to use otherwise. */
interface TypeValidator {
    fun defaultValue(): Any
    /**
     * The value is never null; any null is handled before this is called.
     */
    fun isValid(value: Any): Boolean
}
