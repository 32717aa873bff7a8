package ui.drawing;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * The view whose border, shadow and outline are drawn, and its display metrics.
 */
public class BorderHost {
    public final View view;

    public BorderHost(View view) {
        this.view = view;
    }

    public DisplayMetrics getMetrics() {
        // Not cached; each call reads the view's current resources.
        return view.getResources().getDisplayMetrics();
    }
}
