package accessibility

import android.view.accessibility.AccessibilityNodeInfo

/** Wraps a framework AccessibilityNodeInfo handed out by a NodeProviderImpl. */
class NodeInfo(@JvmField val info: AccessibilityNodeInfo)
