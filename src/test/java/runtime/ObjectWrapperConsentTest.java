package runtime;

import static org.junit.Assert.*;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import analytics.ConsentSource;
import analytics.EventRecorder;
import analytics.LogAdapter;
import analytics.LogChannel;
import analytics.Logger;
import app.runtime.ObjectWrapper;
import consent.ConsentStatus;
import consent.ConsentType;
import consent.EventLogger;
import consent.EventParams;
import consent.LoggerContext;
import kotlin.Pair;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperConsentTest {
    /**
     * Records every logged event; lastEvent and the assertions read it directly.
     */
    private EventLogger scion;
    private LoggerContext context;
    private ObjectWrapper sessions;

    @Before
    public void setUp() {
        scion = new EventLogger(new Logger());
        context = scion.context;
        context.initialize(Thread.currentThread());
        // Kind 0 over a LoggerContext is the session wrapper used by the session tests.
        sessions = new ObjectWrapper(0, context);
    }

    @SuppressWarnings("unchecked")
    private static ConsentSource source(ObjectWrapper w, ConsentType t) {
        return ((EnumMap<ConsentType, ConsentSource>) w.getPayload()).get(t);
    }

    /**
     * Throws on an empty list, so only call it after an event was expected.
     */
    private EventParams lastEvent() {
        return scion.events.get(scion.events.size() - 1);
    }

    @Test
    public void consentSourcesRoundTripThroughTheirString() {
        // The string is a leading '1' followed by one character per type: in "1304" AD_STORAGE
        // reads '3' (API), ANALYTICS_STORAGE '0' (UNSET) and AD_USER_DATA '4'.
        ObjectWrapper w = ObjectWrapper.parseFlags("1304");
        assertEquals(ConsentSource.API, source(w, ConsentType.AD_STORAGE));
        assertEquals(ConsentSource.UNSET, source(w, ConsentType.ANALYTICS_STORAGE));
        w.setConsentFromCode(ConsentType.ANALYTICS_STORAGE, -10);
        w.putConsent(ConsentType.AD_USER_DATA, ConsentSource.INITIALIZATION);
        // Setting code -10 writes '1' for ANALYTICS_STORAGE and INITIALIZATION writes '2' for
        // AD_USER_DATA, so "1304" becomes "1312" and still parses back to the same string.
        assertEquals("1312", ObjectWrapper.parseFlags(w.toString()).toString());
        // A single character becomes a ConsentStatus; "0" is DENIED.
        assertEquals(ConsentStatus.DENIED, ObjectWrapper.ofCharacter("0").getPayload());
    }

    @Test
    public void badConsentStringsGiveTheDefaultMap() {
        // One char short of a source per type, a missing leading '1', an unknown source char.
        assertEquals("1000", ObjectWrapper.parseFlags("130").toString());
        // A first character other than '1' rejects the whole string, giving the default "1000".
        assertEquals("1000", ObjectWrapper.parseFlags("2304").toString());
        // An unknown character resets only its own type to '0', leaving the rest as given.
        assertEquals("1304", ObjectWrapper.parseFlags("13x4").toString());
    }

    @Test
    public void sourceCodesAndCharactersMap() {
        ObjectWrapper w = new ObjectWrapper(17);
        // Code ranges map to sources: -30 gives TCF, -20 and 0 give API, 30 gives INITIALIZATION.
        int[] codes = {-30, -20, 0, 30};
        ConsentSource[] expected = {ConsentSource.TCF, ConsentSource.API, ConsentSource.API, ConsentSource.INITIALIZATION};
        for (int i = 0; i < codes.length; i++) {
            w.setConsentFromCode(ConsentType.AD_STORAGE, codes[i]);
            assertEquals(expected[i], source(w, ConsentType.AD_STORAGE));
        }
        // 90 falls outside every range and resets the source to UNSET.
        w.setConsentFromCode(ConsentType.AD_STORAGE, 90);
        assertEquals(ConsentSource.UNSET, source(w, ConsentType.AD_STORAGE));
        // Only a one-character string is decoded; "10" and null both give UNINITIALIZED.
        assertEquals(ConsentStatus.UNINITIALIZED, ObjectWrapper.ofCharacter("10").getPayload());
        assertEquals(ConsentStatus.UNINITIALIZED, ObjectWrapper.ofCharacter(null).getPayload());
    }

    @Test
    public void onEventRecordsErrorEvent() {
        // Over an EventRecorder, onEvent logs an "_err" event instead of the name it is given.
        ObjectWrapper w = new ObjectWrapper(0, new EventRecorder(scion));
        Bundle params = new Bundle();
        params.putString("_ev", "bad_param");
        w.onEvent(null, "ignored", params);
        // Changing the bundle after the call leaves the recorded "_ev" as it was, so the event
        // holds its own copy of the values.
        params.putString("_ev", "changed");
        assertEquals("_err", lastEvent().name);
        assertEquals("auto", lastEvent().params.get("_o"));
        assertEquals("bad_param", lastEvent().params.get("_ev"));
    }

    @Test
    public void onEventRejectsAnOriginAndSkipsADisabledScion() {
        ObjectWrapper w = new ObjectWrapper(0, new EventRecorder(scion));
        // A non-empty origin throws IllegalStateException; with the logger disabled an empty
        // origin logs nothing.
        assertThrows(IllegalStateException.class, () -> w.onEvent("app", "x", null));
        scion.enabled = false;
        w.onEvent("", "x", null);
        assertTrue(scion.events.isEmpty());
    }

    @Test
    public void startSessionLogsSessionStart() {
        context.preferences().featureRollouts.set("r1");
        // The millisecond time becomes a session id in whole seconds: 1700000000123 divided by
        // 1000 gives 1700000000.
        sessions.startSession(1700000000123L);
        assertEquals(1700000000L, context.preferences().sessionId.get());
        assertFalse(context.preferences().startNewSession.get());
        assertEquals(1700000000L, scion.userProperties.get("_sid"));
        assertEquals("_s", scion.events.get(0).name);
        assertEquals("_ssr", lastEvent().name);
        assertEquals("r1", lastEvent().params.get("_ffr"));
    }

    @Test
    public void disabledScionRecordsNoSession() {
        scion.enabled = false;
        // A disabled logger stops the session before any state is written, so lastActiveTime stays
        // 0.
        sessions.startSession(5000L);
        assertTrue(scion.events.isEmpty());
        assertEquals(0L, context.preferences().lastActiveTime.get());
    }

    @Test
    public void updateSessionTimeStartsOnlyExpiredOrFlaggedSessions() {
        // Ten hours in milliseconds; the first update on fresh preferences starts a session.
        long start = 10 * 60 * 60 * 1000L;
        sessions.updateSessionTime(start, true);
        assertEquals(1, scion.events.size());
        // One second later the session is still live, so only lastActiveTime moves.
        sessions.updateSessionTime(start + 1000L, true);
        assertEquals(1, scion.events.size());
        assertEquals(start + 1000L, context.preferences().lastActiveTime.get());
        // The flag forces a new session even though no time has run out.
        context.preferences().startNewSession.set(true);
        sessions.updateSessionTime(start + 2000L, true);
        assertEquals(2, scion.events.size());
    }

    @Test
    public void checkForegroundSessionStartsOnlyInForeground() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // A cached process is in the background: the flag is set for later and nothing is logged.
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        sessions.checkForegroundSession();
        assertTrue(context.preferences().startNewSession.get());
        assertTrue(scion.events.isEmpty());

        // The shadow still holds this same info object, so changing it in place puts the process
        // in the foreground.
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        sessions.checkForegroundSession();
        assertEquals("_s", lastEvent().name);
        assertFalse(context.preferences().startNewSession.get());
    }

    @Test
    public void logMessagePicksChannelAndFormatsArgs() {
        Logger logger = new Logger();
        ObjectWrapper w = new ObjectWrapper(0, new LogAdapter(logger));
        // Level ERROR with the first flag set goes to the service channel; the message and its
        // arguments are joined as "service: 1".
        w.logMessage(Log.ERROR, "service", Collections.singletonList(1), true, false);
        w.logMessage(Log.WARN, "remote", Arrays.asList(1, 2, 3), false, false);
        // With the second flag set the message is not queued, which is why only three entries are
        // pending.
        w.logMessage(Log.ERROR, "local", Collections.emptyList(), false, true);
        // With four arguments the message is queued on its own, while three are joined with ", ".
        w.logMessage(Log.WARN, "many", Arrays.asList(1, 2, 3, 4), false, false);
        List<Pair<LogChannel, String>> pending = logger.takePending();
        assertEquals(3, pending.size());
        assertEquals(logger.serviceError, pending.get(0).getFirst());
        assertEquals("service: 1", pending.get(0).getSecond());
        assertEquals(logger.remoteWarning, pending.get(1).getFirst());
        assertEquals("remote: 1, 2, 3", pending.get(1).getSecond());
        assertEquals("many", pending.get(2).getSecond());

        // An unknown level goes straight to the Android log at INFO under the logger's tag, with
        // its arguments still joined.
        w.logMessage(42, "odd", Arrays.asList("a", "b"), true, false);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(logger.tag);
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        assertEquals(Log.INFO, last.type);
        assertEquals("odd: a, b", last.msg);
    }
}
