/*
 * Shared sentinel meaning a lazy value is not yet computed, compared by identity.
 */
package util.lazy;

public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();
}
