/*
 * Holds drawing state for a border: a stroke-style anti-aliased paint, a reusable path and
 * rectangle, and a corner radius fixed at construction as 0.5 dp converted with the host's
 * metrics.
 */
package ui.drawing;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class BorderDrawer {

    public final Paint strokePaint;
    public final Path path;
    public final float cornerRadius;
    public final RectF rect;
    public final BorderHost host;

    public BorderDrawer(BorderHost borderHost) {
        this.host = borderHost;
        this.strokePaint = new Paint();
        path = new Path();
        cornerRadius = units.Dimensions.dpToPx(
                0.5,
                borderHost.getMetrics()
        );
        this.rect = new RectF();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }
}
