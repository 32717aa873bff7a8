/*
 * Enum of three lazy thread-safety modes; nothing in it attaches behavior to them.
 */
package util.lazy;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
