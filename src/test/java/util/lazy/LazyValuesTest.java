/*
 * Tests SafePublicationLazy, which computes its value at most once and keeps the first value
 * published, plus PageIndexAction, which passes its stored index to a callback and returns the
 * shared Unit value.
 */
package util.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.brivania.PageIndexAction;
import org.junit.Test;

public class LazyValuesTest {
    @Test
    public void computesOnceThroughProvider() {
        // A one-element array lets the lambda count its calls.
        int[] calls = {0};
        SafePublicationLazy lazy = new SafePublicationLazy(() -> "v" + (++calls[0]));
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.toString());
        assertEquals(1, calls[0]);
        // The initializer is dropped once the value is stored.
        assertNull(lazy.initializer);
    }

    @Test
    public void firstPublishedValueWins() {
        SafePublicationLazy[] self = new SafePublicationLazy[1];
        // While computing, another caller publishes first; the later value is dropped.
        self[0] = new SafePublicationLazy(() -> {
            // The initializer publishes "first" itself, so getValue's own publish fails and
            // "first" is returned.
            SafePublicationLazy.valueUpdater.compareAndSet(self[0], UninitializedValue.INSTANCE, "first");
            return "second";
        });
        assertEquals("first", self[0].getValue());
    }

    @Test
    public void unitValueIsSharedInstance() {
        int[] selected = {-1};
        // The action hands its stored index 4 to the callback and returns UnitValue.INSTANCE,
        // which prints as "kotlin.Unit".
        Object result = new PageIndexAction(index -> selected[0] = index, 4).invoke();
        assertSame(UnitValue.INSTANCE, result);
        assertEquals(4, selected[0]);
        assertEquals("kotlin.Unit", result.toString());
    }
}
