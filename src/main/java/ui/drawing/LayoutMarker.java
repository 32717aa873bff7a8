/*
 * Declares no members; implementing it adds a type but no methods.
 */
package ui.drawing;

public interface LayoutMarker {
}
