/*
 * Supplies one value of any type on request.
 */
package consent;

public interface ValueProvider {
    Object getValue();
}
