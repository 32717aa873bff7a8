/*
 * Consent states: unset, default, or explicitly denied or granted.
 */
package consent;

public enum ConsentStatus {
    UNINITIALIZED,
    DEFAULT,
    DENIED,
    GRANTED;
}
