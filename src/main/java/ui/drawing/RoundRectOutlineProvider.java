/*
 * Supplies a rounded-rectangle outline covering the whole view, with the stored corner radius
 * clamped to fit the view's current size.
 */
package ui.drawing;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {

    public final BorderHost host;
    public final float cornerRadius;

    public RoundRectOutlineProvider(BorderHost host, float cornerRadius) {
        super();
        this.host = host;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        float radius;
        // A null view or outline leaves the outline untouched.
        if (view != null && outline != null) {
            int width = view.getWidth();
            int height = view.getHeight();
            // A view with zero or negative width or height gets square corners, radius 0.
            if (height <= 0 || width <= 0) {
                radius = 0.0f;
            } else {
                // The radius is limited to half of the shorter side.
                float maxRadius = Math.min(height, width) / 2f;
                if (cornerRadius > maxRadius) {
                    int assertionLevel = diagnostics.Assertions.level;
                }
                // Example: a 100x40 view with radius 30 gives maxRadius 20, so the outline uses
                // 20, while radius 8 would stay 8.
                radius = Math.min(cornerRadius, maxRadius);
            }
            outline.setRoundRect(0, 0, width, height, radius);
        }
    }
}
