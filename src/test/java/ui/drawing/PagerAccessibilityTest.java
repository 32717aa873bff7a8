package ui.drawing;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.V_2;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerAccessibilityTest {

    @Test
    public void focusedItemBecomesCurrentInRangeOnly() {
        Context context = ApplicationProvider.getApplicationContext();
        PagerView pager = new PagerView(context);
        pager.getViewPager().setAdapter(new V_2() {
            @Override public int getItemCount() { return 3; }
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(context)) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
        });
        PagerAccessibilityDelegate delegate = new PagerAccessibilityDelegate(pager.getViewPager(), pager);
        View child = new View(context);
        AccessibilityEvent focus = new AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        child.setTag(2131361981, 2);
        delegate.onRequestSendAccessibilityEvent(pager.getViewPager(), child, focus);
        assertEquals(2, pager.getCurrentItem());
        child.setTag(2131361981, 3);
        delegate.onRequestSendAccessibilityEvent(pager.getViewPager(), child, focus);
        child.setTag(2131361981, 1);
        delegate.onRequestSendAccessibilityEvent(pager.getViewPager(), child,
                new AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED));
        assertEquals(2, pager.getCurrentItem());
    }
}
