package ui.drawing

import android.view.MotionEvent
import android.view.View

/**
 * Keeps the pager's parents from taking its swipes; the pager itself still handles them.
 */
object InterceptTouchListener : PagerView.OnInterceptTouchEventListener {
    override fun onInterceptTouchEvent(target: View, event: MotionEvent): Boolean {
        // parent is null while the view is detached; nothing is requested then.
        target.parent?.requestDisallowInterceptTouchEvent(true)
        // Returning false leaves the pager's own intercept handling in charge.
        return false
    }
}
