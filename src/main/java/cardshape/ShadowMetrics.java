package cardshape;

/**
 * Padding a card needs around its content so that its shadow, and with preventOverlap its
 * rounded corners, are not covered.
 */
public final class ShadowMetrics {
    static final double COS_45 = Math.cos(Math.toRadians(45));
    // The shadow reaches further below the card than to its sides.
    static final float VERTICAL_FACTOR = 1.5f;

    private ShadowMetrics() {
    }

    public static float horizontalPadding(float shadowSize, float radius, boolean preventOverlap) {
        if (preventOverlap) {
            // (1 − cos 45°)·radius ≈ 0.293·radius. A shadow of 4 and a radius of 10 give about
            // 6.93.
            return (float) (shadowSize + (1 - COS_45) * radius);
        }
        return shadowSize;
    }

    public static float verticalPadding(float shadowSize, float radius, boolean preventOverlap) {
        if (preventOverlap) {
            return (float) (shadowSize * VERTICAL_FACTOR + (1 - COS_45) * radius);
        }
        // A shadow of 4 gives 6 vertically.
        return shadowSize * VERTICAL_FACTOR;
    }
}
