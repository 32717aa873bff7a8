package consent;

import android.os.SystemClock;

/**
 * Adds up the time between successive onElapsed calls, counted from the last reset.
 */
public final class ElapsedTimeTracker {
    public long lastTime;
    public long total;

    public ElapsedTimeTracker() {
        reset();
    }

    public void onElapsed(long now) {
        // now must come from elapsedRealtime, the clock reset uses. Example: reset at 1000, then
        // calls at 1500 and 1800 give 800.
        total += now - lastTime;
        lastTime = now;
    }

    public void reset() {
        total = 0;
        lastTime = SystemClock.elapsedRealtime();
    }
}
