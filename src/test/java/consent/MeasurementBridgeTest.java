/*
 * Drives AppMeasurementBridge against a d0_2 instance whose public fields the tests preset and
 * then inspect. The bridge's getters return the preset values, and fall back to defaults when
 * nothing is set. A logging call is recorded as a Bundle with its name and a deferred flag. When
 * the runner is held up by a blocked task, a getter returns null rather than waiting.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.measurement.AppMeasurementBridge;

import com.google.android.gms.internal.measurement.d0_2;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementBridgeTest {

    private final d0_2 runner = new d0_2();
    private final AppMeasurementBridge bridge = new AppMeasurementBridge(runner);

    @Test
    public void callsRunOnTheRunnerAndGettersAnswerFromIt() {
        runner.gmpAppId = "1:123:android:abc";
        runner.sessionId = "1700000000";
        // Both calls are recorded in order, and only the deferred variant sets "deferred" to true.
        bridge.logEventInternal("app", "open", null);
        bridge.logEventDeferred("app", "close", null);

        assertEquals("1:123:android:abc", bridge.getGmpAppId());
        assertEquals("1700000000", bridge.getSessionId());
        assertEquals(2, runner.events.size());
        assertEquals("open", runner.events.get(0).getString("name"));
        assertFalse(runner.events.get(0).getBoolean("deferred"));
        assertTrue(runner.events.get(1).getBoolean("deferred"));
    }

    @Test
    public void gettersFallBackWhenNoValueComesBack() {
        // With nothing preset, the maximum falls back to 25 and both property queries return empty
        // maps.
        assertEquals(25, bridge.getMaxUserProperties("app"));
        assertTrue(bridge.getConditionalUserProperties("app", "").isEmpty());
        assertTrue(bridge.getUserProperties("app", "", true).isEmpty());

        // Without a preset nextEventId, two generated ids differ, and runner.e reads 2 afterwards.
        long first = bridge.generateEventId();
        long second = bridge.generateEventId();
        assertEquals(2, runner.e);
        assertNotEquals(first, second);
    }

    @Test
    public void runnerAnswersWhenItHasValues() {
        // Preset values come back unchanged, and runner.e stays at 0.
        runner.maxUserProperties = 50;
        runner.nextEventId = 9L;

        assertEquals(50, bridge.getMaxUserProperties("app"));
        assertEquals(9L, bridge.generateEventId());
        assertEquals(0, runner.e);
    }

    @Test
    public void userPropertiesKeepOnlySupportedValues() {
        // Only the String and Long values are returned; the int entry is left out, so the map has
        // two entries.
        runner.userProperties.putString("tier", "gold");
        runner.userProperties.putLong("level", 4L);
        runner.userProperties.putInt("count", 2);

        Map props = bridge.getUserProperties(null, null, false);
        assertEquals(2, props.size());
        assertEquals("gold", props.get("tier"));
        assertEquals(4L, props.get("level"));
    }

    @Test
    public void slowRunnerGivesNull() throws Exception {
        runner.screenName = "Main";
        CountDownLatch release = new CountDownLatch(1);
        // The lambda given to runner.b waits on the latch. While it waits, getCurrentScreenName
        // returns null even though screenName is set.
        runner.b(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        assertNull(bridge.getCurrentScreenName());
        // Releasing the latch lets the blocked task finish after the assertion.
        release.countDown();
    }
}
