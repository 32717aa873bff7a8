/*
 * One EventLogger per process, created lazily by getInstance with double-checked locking. logEvent
 * records events in memory as EventParams, copying the bundle entries and adding the origin.
 * setUserProperty keeps the last value per name. The LoggerContext is built with this instance, so
 * the context and the logger refer to each other. The static checks throw IllegalStateException
 * for a missing or uninitialized component.
 */
package consent;

import android.content.Context;
import android.os.Bundle;

import analytics.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scion: one per process, holding the logger, the session context, the logged events and the
 * user properties.
 */
public final class EventLogger {
    /**
     * Volatile, so a thread that sees a non-null value sees a fully constructed logger.
     */
    private static volatile EventLogger instance;

    public final Logger logger;
    public final LoggerContext context;
    public final List<EventParams> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public boolean enabled = true;
    private final ElapsedTimeTracker tracker = new ElapsedTimeTracker();

    public EventLogger(Logger logger) {
        // Must precede the next line, because LoggerContext's constructor reads
        // scion.logger.warning.
        this.logger = logger;
        this.context = new LoggerContext(this);
    }

    public static EventLogger getInstance(Context context, Bundle options, Long initTime) {
        // The outer check skips the lock once the instance exists; the inner check keeps two
        // racing threads from building two loggers.
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    instance = new EventLogger(new Logger());
                }
            }
        }
        return instance;
    }

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkInitialized(LoggerContext context) {
        // A null context fails with "Component not created" before initialization is checked.
        checkComponent(context);
        context.checkInitialized();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ElapsedTimeTracker activityTracker() {
        return tracker;
    }

    /**
     * A repeated name replaces the earlier value; the method locks this instance, like logEvent.
     */
    public synchronized void setUserProperty(long time, Object value, String origin, String name) {
        userProperties.put(name, value);
    }

    /**
     * The event keeps its params and its origin under "_o"; a null bundle gives no params.
     */
    public synchronized void logEvent(String origin, String name, long time, Bundle params) {
        EventParams event = new EventParams(name);
        event.params = new HashMap<String, Object>();
        if (params != null) {
            // Copies each bundle entry's value reference into the event's own map, so later keys
            // added to the bundle are not seen.
            for (String key : params.keySet()) {
                event.params.put(key, params.get(key));
            }
        }
        // Put after the bundle's entries, so a bundle key "_o" is overwritten by the origin.
        event.params.put("_o", origin);
        events.add(event);
    }
}
