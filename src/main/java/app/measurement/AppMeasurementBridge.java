/*
 * Implements MeasurementApi by forwarding each call to the d0_2 held in taskRunner. Every method
 * builds a task object that carries its arguments and the runner, and passes it to taskRunner.b.
 * The setters and log calls return right after handing off the task. The getters also create a
 * Q_2, put it into the task, and read the result back through maybe.b with a number that differs
 * per getter, then through Q_2.e with the expected type. Where a method has a fallback (25, a
 * locally built id, an empty list or map) it replaces a null read, and the string getters return
 * the read value as is.
 */
package app.measurement;

import consent.MeasurementApi;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.l0;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.n0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AppMeasurementBridge implements MeasurementApi {

    /**
     * Set once in the constructor; every method copies it into a local and passes it both as the
     * receiver of b and into the task it builds.
     */
    public final d0_2 taskRunner;

    public AppMeasurementBridge(d0_2 analyticsTaskRunner) {
        this.taskRunner = analyticsTaskRunner;
    }

    /**
     * Requests the value through an f0_2 task tagged 1, and returns 25 when no Integer is read
     * back.
     */
    @Override
    public final int getMaxUserProperties(String packageName) {
        d0_2 runner = this.taskRunner;
        Q_2 maybe = new Q_2();
        runner.b(new f0_2(runner, packageName, maybe, 1));
        Integer value = (Integer) Q_2.e(maybe.b(10000L), Integer.class);
        if (value == null) {
            return 25;
        }
        return value.intValue();
    }

    @Override
    public final void setDebugMode(String name) {
        d0_2 runner = this.taskRunner;
        // The l0 task type is shared with clearDebugMode, which passes 0 where this method passes
        // 1.
        runner.b(new l0(runner, name, 1));
    }

    @Override
    public final String getAppInstanceId() {
        d0_2 runner = this.taskRunner;
        Q_2 maybe = new Q_2();
        // The m0_2 task type serves five getters, told apart only by its last int: 0 app id, 1
        // event id, 2 screen name, 3 session id, 4 instance id.
        runner.b(new m0_2(runner, maybe, 4));
        return (String) Q_2.e(maybe.b(500L), String.class);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        d0_2 runner = this.taskRunner;
        runner.b(new h0_2(runner, bundle));
    }

    @Override
    public final String getCurrentScreenName() {
        d0_2 runner = this.taskRunner;
        Q_2 maybe = new Q_2();
        runner.b(new m0_2(runner, maybe, 2));
        // This getter passes 50 to maybe.b, where the other string getters pass 500.
        return (String) Q_2.e(maybe.b(50L), String.class);
    }

    @Override
    public final void logEventInternal(String origin, String name, Bundle bundle) {
        d0_2 runner = this.taskRunner;
        // The g0_2 task type is shared with logEventDeferred; the last int is 0 here and 1 there.
        runner.b(new g0_2(runner, origin, name, bundle, 0));
    }

    @Override
    public final long generateEventId() {
        d0_2 runner = this.taskRunner;
        Q_2 maybe = new Q_2();
        runner.b(new m0_2(runner, maybe, 1));
        Long eventId = (Long) Q_2.e(maybe.b(500L), Long.class);
        if (eventId == null) {
            // No id came back: build one locally from a time-seeded random value and a counter.
            long nanoTime = System.nanoTime();
            runner.b.getClass();
            long seed = nanoTime ^ System.currentTimeMillis();
            // The counter is read from runner.e and stored back, so two fallbacks with the same
            // seed still differ: the same random value r comes back as r + 1, then r + 2. The sum
            // wraps silently on long overflow.
            long counter = runner.e + 1;
            runner.e++;
            return new Random(seed).nextLong() + counter;
        }
        return eventId;
    }

    @Override
    public final List getConditionalUserProperties(String origin, String namePrefix) {
        d0_2 runner = this.taskRunner;
        Q_2 maybe = new Q_2();
        runner.b(new i0_2(runner, origin, namePrefix, maybe));
        List result = (List) Q_2.e(maybe.b(5000L), List.class);
        // Collections.emptyList is immutable, so callers must not add to the list returned in this
        // case.
        if (result == null) {
            return Collections.emptyList();
        }
        return result;
    }

    @Override
    public final void clearDebugMode(String name) {
        d0_2 runner = this.taskRunner;
        runner.b(new l0(runner, name, 0));
    }

    @Override
    public final Map getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        d0_2 runner = this.taskRunner;
        Q_2 maybe = new Q_2();
        runner.b(new n0_2(runner, origin, namePrefix, includeInternal, maybe));
        // The raw bundle is read directly, without going through Q_2.e as the other getters do.
        BaseBundle bundle = maybe.b(5000L);
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap outMap = new HashMap(bundle.size());
        Iterator<String> iter = bundle.keySet().iterator();
        for (;;) {
            if (!iter.hasNext()) {
                return outMap;
            }
            String key = iter.next();
            Object value = bundle.get(key);
            // Only Double, Long and String values are copied, and any other type, or null, is
            // skipped. For example {"a": 3L, "b": true, "c": "x"} yields {"a": 3, "c": "x"}.
            if (!(value instanceof Double) && !(value instanceof Long)) {
                if (!(value instanceof String)) {
                    continue;
                }
            }
            outMap.put(key, value);
        }
    }

    @Override
    public final String getGmpAppId() {
        d0_2 runner = this.taskRunner;
        Q_2 maybe = new Q_2();
        runner.b(new m0_2(runner, maybe, 0));
        return (String) Q_2.e(maybe.b(500L), String.class);
    }

    @Override
    public final void logEventDeferred(String origin, String name, Bundle bundle) {
        d0_2 runner = this.taskRunner;
        runner.b(new g0_2(runner, origin, name, bundle, 1));
    }

    @Override
    public final String getSessionId() {
        d0_2 runner = this.taskRunner;
        Q_2 maybe = new Q_2();
        runner.b(new m0_2(runner, maybe, 3));
        return (String) Q_2.e(maybe.b(500L), String.class);
    }
}
