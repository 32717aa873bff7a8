/*
 * Measures and places children in wrapping lines along a main axis chosen by wrapDirection.
 * onMeasure and onLayout walk the visible children with the same wrapping rule, so the lines that
 * are measured match the lines that are laid out. Changing the direction requests a new layout.
 */
package ui.drawing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out in lines: direction 0 fills rows left to right, 1 fills columns top to bottom.
 * A child that does not fit in the current line starts the next one.
 */
public class WrapLayout extends ViewGroup {

    private int wrapDirection;

    public WrapLayout(Context context) {
        super(context);
    }

    public int getWrapDirection() {
        return wrapDirection;
    }

    public void setWrapDirection(int direction) {
        if (wrapDirection != direction) {
            wrapDirection = direction;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any direction other than 0 lays children out in columns.
        boolean horizontal = wrapDirection == 0;
        int spec = horizontal ? widthMeasureSpec : heightMeasureSpec;
        // A parent with no limit gives a line of unbounded length, so every child fits on one
        // line.
        int limit = MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(spec);
        int main = 0;
        int lineCross = 0;
        int cross = 0;
        int maxMain = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the layout's own specs, so a child can take up to the
            // layout's full size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childMain = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int childCross = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();
            // The main > 0 check puts a child longer than the line on a line of its own instead of
            // leaving an empty line before it. For example, with limit 100, widths 40, 40 and 40,
            // and heights 10, 20 and 15, the third child wraps, giving main 80 and cross 20 + 15 =
            // 35.
            if (main > 0 && main + childMain > limit) {
                maxMain = Math.max(maxMain, main);
                cross += lineCross;
                main = 0;
                lineCross = 0;
            }
            main += childMain;
            lineCross = Math.max(lineCross, childCross);
        }
        // The loop never closes the last line, so that line is added here.
        maxMain = Math.max(maxMain, main);
        cross += lineCross;
        // resolveSize fits the content size to the parent's spec; for example, AT_MOST 60 reduces
        // 80 to 60.
        setMeasuredDimension(resolveSize(horizontal ? maxMain : cross, widthMeasureSpec),
                resolveSize(horizontal ? cross : maxMain, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = wrapDirection == 0;
        // Wrapping here uses the final size given to the layout, which can differ from the
        // measured size.
        int limit = horizontal ? r - l : b - t;
        int main = 0;
        int lineCross = 0;
        int cross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int childMain = horizontal ? width : height;
            if (main > 0 && main + childMain > limit) {
                cross += lineCross;
                main = 0;
                lineCross = 0;
            }
            // Positions are relative to the layout: main runs along the current line, and cross
            // moves past each finished line by the size of that line's largest child.
            int left = horizontal ? main : cross;
            int top = horizontal ? cross : main;
            child.layout(left, top, left + width, top + height);
            main += childMain;
            lineCross = Math.max(lineCross, horizontal ? height : width);
        }
    }
}
