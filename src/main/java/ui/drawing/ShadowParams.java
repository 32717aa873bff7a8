/*
 * Holds mutable shadow settings for a border host: a nine-patch, blur, offset, color, opacity and
 * scale, plus a reusable paint and bounds rect.
 */
package ui.drawing;

import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;

import app.R;

public final class ShadowParams {

    public NinePatch shadowPatch;
    public float blur;
    public float shadowOffset;
    public int shadowColor;
    public float shadowOpacity;
    public final Paint shadowPaint;
    public final Rect shadowBounds;
    public float shadowScale;
    public final float defaultBlur;
    public final BorderHost host;

    public ShadowParams(BorderHost host) {
        this.host = host;
        // Read once from a dimension resource, which getDimension returns in pixels, and used as
        // the starting blur.
        defaultBlur = host.view.getContext().getResources().getDimension(R.dimen.real_content_elevation);
        this.blur = defaultBlur;
        // The defaults are black at 0.14 opacity and scale 0.5, while shadowPatch stays null and
        // shadowOffset 0 until assigned.
        this.shadowColor = Color.BLACK;
        this.shadowOpacity = 0.14f;
        this.shadowPaint = new Paint();
        this.shadowBounds = new Rect();
        this.shadowScale = 0.5f;
    }


}
