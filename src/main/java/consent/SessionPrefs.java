/*
 * Holds the session id, last-active time, a new-session flag and rollout text in atomics, with an
 * expiry test against a timeout.
 */
package consent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Session state: a session expires once more than timeoutMillis passed since lastActiveTime.
 */
public final class SessionPrefs {
    public final AtomicLong lastActiveTime = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicBoolean startNewSession = new AtomicBoolean();
    public final AtomicReference<String> featureRollouts = new AtomicReference<>();
    /**
     * 30 × 60 × 1000 = 1,800,000 ms. Expiry uses a strict comparison: with lastActiveTime 0, now
     * 1,800,000 is not expired but 1,800,001 is.
     */
    public long timeoutMillis = 30 * 60 * 1000L;

    public boolean isSessionExpired(long now) {
        return now - lastActiveTime.get() > timeoutMillis;
    }

    public void updateTimestamp(long time) {
        lastActiveTime.set(time);
    }
}
