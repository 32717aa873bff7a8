package ui.drawing;

import android.content.Context;
import android.widget.EditText;

/**
 * An input view that can be enabled and disabled while it holds focus.
 */
public class FocusableView extends EditText {

    /**
     * Only the context constructor exists, so the view can't be inflated from XML.
     */
    public FocusableView(Context context) {
        super(context);
    }
}
