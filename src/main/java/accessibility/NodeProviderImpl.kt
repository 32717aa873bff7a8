package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.runtime.ObjectWrapper

/**
 * Framework provider that asks its wrapper for virtual nodes: getResourceId builds a node,
 * getAlternative finds the focused one and onAction performs an action.
 */
class NodeProviderImpl(private val wrapper: ObjectWrapper) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        wrapper.getResourceId(virtualViewId)?.info

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = wrapper.getAlternative(focus)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        wrapper.onAction(virtualViewId, action, arguments ?: Bundle())
}
