/*
 * Accessibility delegate for the pager's RecyclerView that inspects each child event it is asked
 * to send. When the event reports that a child gained accessibility focus and the child carries a
 * valid position tag, that position becomes the pager's current item. The event is then forwarded
 * through a_5.onRequestSendAccessibilityEvent whatever its type.
 */
package ui.drawing;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.V_2;
import androidx.recyclerview.widget.w0;

import app.R;

public final class PagerAccessibilityDelegate extends w0 {

    public final PagerView pagerView;

    public PagerAccessibilityDelegate(RecyclerView recyclerView, PagerView pagerView) {
        super(recyclerView);
        this.pagerView = pagerView;
    }

    @Override
    public final boolean f(ViewGroup host, View child, AccessibilityEvent event) {
        // When an item gains accessibility focus, scroll the pager to it.
        if (!(child == null || event == null || event.getEventType() != AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)) {
            // Children without the position tag are left alone; the cast requires the tag, when
            // set, to be an Integer.
            Integer tag = (Integer) child.getTag(R.id.pager_item_position);
            if (tag != null) {
                int position = tag.intValue();
                V_2 adapter = pagerView.getViewPager().getAdapter();
                // The position must lie in [0, itemCount): with 5 items, a tag of 5 or -1 is
                // ignored, and a null adapter skips the move.
                if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
                    pagerView.setCurrentItem$div_release(position);
                }
            }
        }
        // Reached for every event, focus or not, and its result is what this method returns.
        return a_5.onRequestSendAccessibilityEvent(host, child, event);
    }
}
