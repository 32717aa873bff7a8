package widget;

import android.view.ViewParent;

/**
 * A view that can be taken out of its parent for a transition.
 */
public interface TransientView {
    /**
     * Same signature as View.getParent, so a View that implements this needs no extra code.
     */
    ViewParent getParent();
}
