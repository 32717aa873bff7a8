/*
 * A Java interface with no members, separate from the Kotlin Scope in package scope.
 */
package scopes;

public interface Scope {
}
