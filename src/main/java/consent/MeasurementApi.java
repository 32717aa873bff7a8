/*
 * Contract for a measurement service: per-origin user-property limits and lookups, debug mode by
 * name, app, screen and session identifiers, event ids, default event parameters, and two
 * event-logging calls.
 */
package consent;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    int getMaxUserProperties(String origin);

    void setDebugMode(String name);

    void clearDebugMode(String name);

    String getAppInstanceId();

    String getCurrentScreenName();

    String getGmpAppId();

    String getSessionId();

    long generateEventId();

    void setDefaultEventParameters(Bundle params);

    void logEventInternal(String origin, String name, Bundle params);

    void logEventDeferred(String origin, String name, Bundle params);

    List getConditionalUserProperties(String origin, String namePrefix);

    Map getUserProperties(String origin, String namePrefix, boolean includeInternal);
}
