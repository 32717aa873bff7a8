/*
 * Draws one rounded rectangle whose shape onBoundsChange recomputes through updateBounds,
 * insetting it by ShadowMetrics when compatPadding is set. radius, padding, compatPadding and
 * preventOverlap are plain fields, so changes to them show only after updateBounds runs again.
 */
package cardshape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background: a filled rounded rectangle, inset by the shadow padding when compat padding
 * is on.
 */
public final class RoundedDrawable extends Drawable {
    public float radius;
    public float padding;
    public boolean compatPadding;
    public boolean preventOverlap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF shape = new RectF();

    /**
     * The colour lives only on the paint; the shape stays empty until bounds are set.
     */
    public RoundedDrawable(int color, float radius) {
        this.radius = radius;
        paint.setColor(color);
    }

    /**
     * A null rect means the current bounds.
     */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        shape.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        if (compatPadding) {
            // With padding 4, radius 10 and preventOverlap, h is 4 + 0.293 × 10 ≈ 6.93 and v is 6
            // + 2.93 ≈ 8.93.
            float h = ShadowMetrics.horizontalPadding(padding, radius, preventOverlap);
            float v = ShadowMetrics.verticalPadding(padding, radius, preventOverlap);
            // Rounded up to whole pixels (7 and 9 above) and applied on both sides, so the shape
            // shrinks by twice each amount.
            shape.inset((float) Math.ceil(h), (float) Math.ceil(v));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // The inset shape is drawn, not the raw bounds, with the same radius on both corner axes.
        canvas.drawRoundRect(shape, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
