/*
 * The kinds a statement can have; only a default exists.
 */
package statements

enum class StatementKind { DEFAULT }
