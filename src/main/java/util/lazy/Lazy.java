/*
 * Exposes a single value through getValue; implementations decide when it is computed.
 */
package util.lazy;

public interface Lazy {
    Object getValue();
}
