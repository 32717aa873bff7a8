/*
 * Created by EventLogger with itself as scion, taking the warning channel from the scion's logger
 * at construction. initialize records the worker thread and marks the context ready. Until then
 * checkInitialized throws, and checkOnWorkerThread fails on every thread because workerThread is
 * null. Each context owns one SessionPrefs.
 */
package consent;

import analytics.LogChannel;
import analytics.Logger;

/**
 * What the scion's work needs: its worker thread, session preferences and log channels.
 */
public final class LoggerContext {
    public final EventLogger scion;
    public final LogChannel warnings;
    private final SessionPrefs prefs = new SessionPrefs();
    private Thread workerThread;
    private boolean initialized;

    public LoggerContext(EventLogger scion) {
        this.scion = scion;
        this.warnings = scion.logger.warning;
    }

    public void initialize(Thread worker) {
        workerThread = worker;
        initialized = true;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public SessionPrefs preferences() {
        return prefs;
    }

    public Logger logger() {
        return scion.logger;
    }

    public EventLogger eventLogger() {
        return scion;
    }
}
