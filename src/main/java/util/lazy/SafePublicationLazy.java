/*
 * Lazy value whose provider may run more than once under contention but which publishes exactly
 * one result. Each racing thread computes its own value and then tries a compare-and-set on c from
 * the UninitializedValue sentinel. The first thread to succeed wins and drops the provider, and
 * the others return the winner's value read back from c.
 */
package util.lazy;

import functions.Provider;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafePublicationLazy implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater valueUpdater;
    public volatile Object initializer;
    // Looked up by name through valueUpdater.
    public volatile Object c;

    static {
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafePublicationLazy.class, Object.class, "c");
    }

    public SafePublicationLazy(Provider initializer) {
        this.initializer = initializer;
        // The sentinel marks "not yet computed", so a provider that returns null still has its
        // null stored and returned.
        this.c = UninitializedValue.INSTANCE;
    }

    @Override
    public final Object getValue() {
        Object current = this.c;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (current != uninitializedValue) {
            return current;
        }
        Object init = this.initializer;
        // A null initializer means another thread has already stored the value, since it is
        // cleared only after a successful set.
        if (init != null) {
            Object computed = ((Provider) init).invoke();
            // The loop exits once c holds anything but the sentinel, and losers then return that
            // stored value.
            do {
                if (valueUpdater.compareAndSet(this, uninitializedValue, computed)) {
                    this.initializer = null;
                    return computed;
                }
            } while (valueUpdater.get(this) == uninitializedValue);
        }
        return this.c;
    }

    @Override
    public final String toString() {
        // Checking c first avoids running the provider just to build a string.
        return this.c != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
