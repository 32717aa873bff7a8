// Stand-in for the obfuscated androidx TextViewCompat callback wrapper used up to API 27; it passes every call to the wrapped callback.
package androidx.core.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class r_2 implements ActionMode.Callback {
    public final ActionMode.Callback a;

    public r_2(ActionMode.Callback callback, TextView view) {
        this.a = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return a.onCreateActionMode(mode, menu);
    }

    /**
     * Unlike androidx, no text-processing items are added here.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return a.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return a.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        a.onDestroyActionMode(mode);
    }
}
