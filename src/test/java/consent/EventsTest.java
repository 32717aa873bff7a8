/*
 * Follows an event from AppEventHandler.logEvent through the MeasurementService Handler to
 * EventLogger, and runs each kind of DelayedTask. Events are posted to the main looper, so the
 * tests idle the Robolectric looper before checking what the logger recorded. Dropped events show
 * up only as warnings under the "Measurement" log tag.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import analytics.Logger;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import session.SessionRecord;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * The events list that the tests inspect is filled only after the service's handler runs the
     * posted work.
     */
    private final EventLogger scion = new EventLogger(new Logger());
    private final MeasurementService service =
            new MeasurementService(scion, new Handler(Looper.getMainLooper()));

    @Test
    public void eventWithAppIdIsPostedAndHandedToTheLogger() {
        Bundle params = new Bundle();
        params.putLong("value", 3L);
        new AppEventHandler(service, 0).logEvent("app-1", "purchase", params);
        // Nothing has been delivered yet, because the looper has not run the posted message.
        assertTrue(scion.events.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scion.events.size());
        EventParams event = scion.events.get(0);
        assertEquals("purchase", event.name);
        assertEquals(3L, event.params.get("value"));
        // The delivered params keep the caller's "value" and gain the app id under the "_o" key.
        assertEquals("app-1", event.params.get("_o"));
    }

    @Test
    public void eventWithoutAppIdIsDroppedWithAWarning() {
        // An empty app id drops the event after the looper runs; the warning names the event.
        new AppEventHandler(service, "auto").logEvent("", "purchase", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scion.events.isEmpty());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Measurement").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("AppId not known when logging event: purchase", item.msg);
    }

    @Test
    public void eventWithoutAppIdAndLoggerIsDroppedSilently() {
        // With a null logger, an event without an app id is dropped and nothing at all is logged.
        MeasurementService bare = new MeasurementService(null, new Handler(Looper.getMainLooper()));
        new AppEventHandler(bare, 0).logEvent(null, "purchase", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Measurement").isEmpty());
    }

    @Test
    public void delayedTaskRunsEachKind() {
        ElapsedTimeTracker tracker = new ElapsedTimeTracker();
        long start = tracker.lastTime;
        // Kind 0 adds the gap since the tracker's lastTime to total: start + 250 adds 250.
        new DelayedTask(0, start + 250, tracker).run();
        assertEquals(250, tracker.total);

        // Kind 1 stores the time as the repository's lastActiveTime and clears the updater's
        // pendingTask. This is why the task is assigned to that field before it runs.
        TimeUpdater updater = new TimeUpdater(service);
        (updater.pendingTask = new DelayedTask(1, 5000L, updater)).run();
        assertEquals(5000L, service.getRepository().lastActiveTime.get());
        assertNull(updater.pendingTask);

        Map<String, String> stored = new HashMap<>();
        new DelayedTask(2, 42L, new SessionRecord("session", stored::put)).run();
        assertEquals("42", stored.get("session"));
        new DelayedTask(2, 7L, new SessionRecord("none", null)).run();
    }

    @Test(expected = ClassCastException.class)
    public void delayedTaskRejectsATargetOfAnotherKind() {
        // The kind number decides what the target is cast to, so kind 1 given a tracker throws
        // ClassCastException.
        new DelayedTask(1, 0L, new ElapsedTimeTracker()).run();
    }
}
