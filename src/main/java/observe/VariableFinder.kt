/*
 * Finds a variable by name and may return null; as a fun interface, a Kotlin lambda can implement
 * it.
 */
package observe

import variables.VariableValue

fun interface VariableFinder {
    fun find(name: String): VariableValue?
}
