// Stand-in for the obfuscated RecyclerView accessibility delegate: f is onRequestSendAccessibilityEvent, a_5 the framework's default delegate.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class w0 extends RecyclerViewAccessibilityDelegate {
    protected final View.AccessibilityDelegate a_5 = new View.AccessibilityDelegate();

    public w0(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return f(host, child, event);
    }

    public boolean f(ViewGroup host, View child, AccessibilityEvent event) {
        return a_5.onRequestSendAccessibilityEvent(host, child, event);
    }
}
