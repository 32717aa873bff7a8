package ui.drawing;

import android.content.Context;
import android.widget.GridLayout;

/**
 * A grid container whose column count follows the div's column count.
 */
public class GridLayoutView extends GridLayout {

    /**
     * Only the context constructor exists, so the view can't be inflated from XML.
     */
    public GridLayoutView(Context context) {
        super(context);
    }
}
