package ui.drawing;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A linear container whose orientation follows the div's orientation.
 */
public class OrientedLayout extends LinearLayout {

    /**
     * Only the context constructor exists, so the view can't be inflated from XML.
     */
    public OrientedLayout(Context context) {
        super(context);
    }
}
