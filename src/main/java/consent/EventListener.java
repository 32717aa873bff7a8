package consent;

import android.os.Bundle;

/**
 * Receives an event by origin (app id), name and parameters. Implementers write either name of
 * the call; each one hands on to the other.
 */
public interface EventListener {
    /**
     * An implementer must override one of the two, or each call recurses until the stack
     * overflows.
     */
    default void logEvent(String origin, String name, Bundle params) {
        onEvent(origin, name, params);
    }

    default void onEvent(String origin, String name, Bundle params) {
        logEvent(origin, name, params);
    }
}
