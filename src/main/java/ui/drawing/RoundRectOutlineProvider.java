package ui.drawing;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Gives the view a rounded-rectangle outline sized to its current bounds.
 */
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
        float fMin;
        if (view != null && outline != null) {
            int width = view.getWidth();
            int height = view.getHeight();
            float dimension = view.getWidth();
            float dimension2 = view.getHeight();
            // A zero or negative width or height gives a square-cornered outline.
            if (dimension2 <= 0.0f || dimension <= 0.0f) {
                fMin = 0.0f;
            } else {
                // The radius is limited to half of the shorter side.
                float fMin3 = Math.min(dimension2, dimension) / ((float) 2);
                float cornerRadius = this.cornerRadius;
                if (cornerRadius > fMin3) {
                    int outlineId = diagnostics.Assertions.level;
                }
                // The radius never exceeds half the shorter side. Example: for 100×40 with radius
                // 30, the limit is 20, so 20 is used.
                fMin = Math.min(cornerRadius, fMin3);
            }
            outline.setRoundRect(0, 0, width, height, fMin);
        }
    }
}
