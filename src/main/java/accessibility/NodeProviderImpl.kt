package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.runtime.ObjectWrapper

/**
 * Framework provider that asks its wrapper for virtual nodes: createNodeInfo builds a node,
 * findFocus finds the focused one and performAction performs an action.
 */
class NodeProviderImpl(private val wrapper: ObjectWrapper) : AccessibilityNodeProvider() {
    /**
     * Null when the wrapper builds no node for this id; otherwise the framework node inside
     * NodeInfo is returned.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        wrapper.createNodeInfo(virtualViewId)?.info

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = wrapper.findFocus(focus)?.info

    /**
     * A null arguments bundle becomes an empty one, so the wrapper always gets a bundle.
     */
    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        wrapper.performAction(virtualViewId, action, arguments ?: Bundle())
}
