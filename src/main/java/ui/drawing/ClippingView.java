/*
 * Contract for views bound to a border spec, exposing drawing and clipping flags and the border
 * host.
 */
package ui.drawing;

import android.view.View;

import model.BorderSpec;

public interface ClippingView {
    void bindView(View view, expression.ExpressionResolver resolver, BorderSpec border);

    void setDrawing(boolean drawing);

    void setNeedClipping(boolean needClipping);

    boolean isDrawing();

    BorderHost getDivBorderDrawer();

    boolean getNeedClipping();
}
