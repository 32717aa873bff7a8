package widget;

import android.content.Context;
import android.widget.EditText;

import ui.drawing.TextChangeListener;

/**
 * An edit text that keeps the number of lines it shows, from 1 to its maximum.
 */
public class MultilineEditText extends EditText {
    /**
     * Starts at 1, the minimum, before any text is laid out.
     */
    public int visibleLineCount = 1;

    public MultilineEditText(Context context) {
        super(context);
        addTextChangedListener(new TextChangeListener(this, 1));
    }
}
