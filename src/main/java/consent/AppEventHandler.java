/*
 * Forwards app events to the owning measurement service's scheduler as an EventRunnable. Events
 * whose app id is null or empty are dropped, with a warning through the owner's logger when one
 * exists.
 */
package consent;

import android.os.Bundle;
import android.text.TextUtils;

public final class AppEventHandler implements EventListener {

    public final int origin;
    public final MeasurementService owner;
    public AppEventHandler(MeasurementService owner, String origin) {
        this.origin = 0;
        this.owner = owner;
    }

    public AppEventHandler(MeasurementService owner, int origin) {
        this.origin = origin;
        this.owner = owner;
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle bundle) {
        // TextUtils.isEmpty treats null and "" alike, so such events are never scheduled; with no
        // logger they are dropped without a warning.
        if (TextUtils.isEmpty(appId)) {
            EventLogger logger = owner.logger;
            if (logger != null) {
                LoggerContext context = logger.context;
                EventLogger.checkInitialized(context);
                context.warnings.log(eventName, "AppId not known when logging event");
                return;
            }
            return;
        }
        owner.getScheduler().post(new EventRunnable(this, appId, eventName, bundle));
    }
}
