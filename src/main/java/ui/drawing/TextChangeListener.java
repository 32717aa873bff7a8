/*
 * Text watcher for a MultilineEditText whose behavior is picked by mode. Only afterTextChanged
 * acts, and the before and on-change hooks do nothing in any mode. Mode 0 hands the edited text to
 * each callback in the view's textChangeCallbacks, which requires the view to be an InputView. Any
 * other mode recomputes the view's visible line count after each edit.
 */
package ui.drawing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import functions.Callback;
import widget.MultilineEditText;

public final class TextChangeListener implements TextWatcher {
    public final MultilineEditText editText;
    public final int mode;

    public TextChangeListener(MultilineEditText editText, int mode) {
        super();
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                // The cast throws ClassCastException if the view is not an InputView. Callbacks
                // run in list order on the same edit.
                for (Callback callback : ((InputView) editText).textChangeCallbacks) {
                    callback.invoke(s);
                }
                break;
            default:
                MultilineEditText input = editText;
                ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
                boolean z = false;
                // Only when the layout height equals -3 can a changed count also call
                // requestLayout. Otherwise the count is stored with no relayout.
                if (layoutParams != null && layoutParams.height == -3) {
                    z = true;
                }
                // Keep the stored line count in sync, limited to the maximum number of lines.
                if (z) {
                    // A count of 0 becomes 1, and anything over the maximum is capped: 0 lines
                    // gives 1, 7 lines with max 5 gives 5, 3 lines with max 5 gives 3.
                    int lineCount = input.getLineCount() == 0 ? 1 : input.getLineCount() > input.getMaxLines() ? input.getMaxLines() : input.getLineCount();
                    // Comparing first avoids a relayout on edits that leave the count unchanged.
                    if (input.visibleLineCount != lineCount) {
                        input.visibleLineCount = (input.getLineCount() == 0 ? 1 : input.getLineCount() > input.getMaxLines() ? input.getMaxLines() : input.getLineCount());
                        input.requestLayout();
                    }
                } else {
                    input.visibleLineCount = (input.getLineCount() == 0 ? 1 : input.getLineCount() > input.getMaxLines() ? input.getMaxLines() : input.getLineCount());
                }
                break;

        }
    }
}
