/*
 * Hosts a horizontal RecyclerView that fills the frame and snaps to one page at a time.
 * currentItem holds the last page passed to setCurrentItem, which also jumps the list to that
 * page. An optional listener is asked first whether the frame should intercept a touch; if it
 * declines, FrameLayout's default handling decides.
 */
package ui.drawing;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.V_2;

/**
 * Shows one page at a time from a horizontally snapping list, and lets a listener claim touches.
 */
public class PagerView extends FrameLayout {

    public interface OnInterceptTouchEventListener {
        boolean onInterceptTouchEvent(View target, MotionEvent event);
    }

    public static class Pages extends RecyclerView {

        public Pages(Context context) {
            super(context);
            setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // The snap helper settles each fling or drag on a single page, which gives the plain
            // list its pager behaviour.
            new PagerSnapHelper().attachToRecyclerView(this);
        }

        @Override
        public V_2 getAdapter() {
            return (V_2) super.getAdapter();
        }
    }

    private final Pages viewPager;

    private int currentItem;

    private OnInterceptTouchEventListener interceptListener;

    public PagerView(Context context) {
        super(context);
        viewPager = new Pages(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAccessibilityDelegateCompat(new PagerAccessibilityDelegate(viewPager, this));
    }

    public Pages getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem$div_release(int item) {
        currentItem = item;
        // scrollToPosition jumps without animation. Only this method changes currentItem, so
        // swiping between pages leaves it unchanged.
        viewPager.scrollToPosition(item);
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the listener returns true, the frame intercepts and its children stop receiving the
        // gesture. A listener that only stops parents from intercepting returns false, so default
        // handling still runs.
        if (interceptListener != null && interceptListener.onInterceptTouchEvent(this, event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
