package viewcompat

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityEvent

/**
 * An accessibility value of a view: set on the framework from minSdk, kept under tagKey before.
 * Kind 2 is the state description. A change is announced with contentChangeType.
 */
class AccessibilityProperty<T>(
    private val tagKey: Int,
    type: Class<T>,
    private val contentChangeType: Int,
    private val minSdk: Int,
    private val kind: Int
) {
    fun set(view: View, value: T?) {
        // On these SDKs the framework keeps the state description itself, so no tag or event is
        // needed.
        if (Build.VERSION.SDK_INT >= minSdk && kind == 2) {
            view.stateDescription = value as CharSequence?
            return
        }
        // An unchanged value sends no event.
        if (view.getTag(tagKey) == value) return
        view.setTag(tagKey, value)
        // Only an attached view announces the change.
        if (view.isAttachedToWindow) {
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            event.contentChangeTypes = contentChangeType
            view.sendAccessibilityEventUnchecked(event)
        }
    }
}
