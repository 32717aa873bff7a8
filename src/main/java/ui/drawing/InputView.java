package ui.drawing;

import android.content.Context;

import functions.Callback;
import widget.MultilineEditText;

import java.util.ArrayList;

/**
 * The input field of a div; every text change goes to textChangeCallbacks in order.
 */
public class InputView extends MultilineEditText {
    public final ArrayList<Callback> textChangeCallbacks = new ArrayList<>();

    public InputView(Context context) {
        super(context);
        // Registered in the constructor, so callbacks added later still receive every change.
        addTextChangedListener(new TextChangeListener(this, 0));
    }
}
