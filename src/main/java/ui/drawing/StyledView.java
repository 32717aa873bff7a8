/*
 * Caps a frame's measured size at maxSize on both sides and draws a stroked rectangle over its
 * children.
 */
package ui.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * A container that draws an optional stroke around itself and never measures larger than
 * maxSize on either side.
 */
public class StyledView extends FrameLayout {
    public Paint strokePaint;
    public int maxSize = Integer.MAX_VALUE;

    public StyledView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec), limit(heightMeasureSpec));
    }

    private int limit(int spec) {
        int size = MeasureSpec.getSize(spec);
        if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED) {
            // When the parent sets no limit, a set maxSize becomes an AT_MOST cap; the default
            // MAX_VALUE leaves the spec unchanged.
            return maxSize == Integer.MAX_VALUE ? spec : MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.AT_MOST);
        }
        // A larger bound is cut to maxSize and keeps its mode; for example, EXACTLY 500 with
        // maxSize 300 becomes EXACTLY 300.
        return size <= maxSize ? spec : MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.getMode(spec));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (strokePaint != null) {
            // The stroke is centred on the rectangle's edge, so an inset of half its width keeps
            // it inside the view; a width of 4 insets by 2.
            float half = strokePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        }
    }
}
