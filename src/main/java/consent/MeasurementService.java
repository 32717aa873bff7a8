package consent;

import android.os.Handler;

/**
 * The scion's logger, the scheduler that runs its deferred work, and the session store.
 */
public class MeasurementService {
    public final EventLogger logger;
    private final Handler scheduler;

    public MeasurementService(EventLogger logger, Handler scheduler) {
        this.logger = logger;
        this.scheduler = scheduler;
        // With a null logger, no context is initialized, and getRepository throws
        // NullPointerException.
        if (logger != null) {
            // The scheduler's looper thread becomes the only thread checkOnWorkerThread accepts.
            logger.context.initialize(scheduler.getLooper().getThread());
        }
    }

    public Handler getScheduler() {
        return scheduler;
    }

    public SessionPrefs getRepository() {
        return logger.context.preferences();
    }
}
