package util.lazy;

/**
 * Single shared instance; toString always returns "kotlin.Unit".
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
