/*
 * A statement held as a list of parts and its kind.
 */
package statements

class Statement(val parts: List<*>, val kind: StatementKind)
