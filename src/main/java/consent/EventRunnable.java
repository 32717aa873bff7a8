package consent;

import android.os.Bundle;

/**
 * Hands one event, logged under its app id, on to the owner's event logger.
 */
public final class EventRunnable implements Runnable {
    public final AppEventHandler handler;
    public final String appId;
    public final String name;
    public final Bundle params;

    public EventRunnable(AppEventHandler handler, String appId, String name, Bundle params) {
        this.handler = handler;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        // The timestamp is taken when the task runs, not when it was built; appId becomes the
        // event's "_o" origin.
        handler.owner.logger.logEvent(appId, name, System.currentTimeMillis(), params);
    }
}
