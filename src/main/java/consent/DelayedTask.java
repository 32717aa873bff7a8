/*
 * Runs one deferred action chosen by kind with value: kind 0 passes it to an ElapsedTimeTracker, 1
 * writes it as the repository timestamp and clears the updater's pendingTask, and any other kind
 * stores it in a SessionRecord's sink.
 */
package consent;

import remote.ValueSink;
import session.SessionRecord;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;

    public DelayedTask(int kind, long value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ElapsedTimeTracker) target).onElapsed(value);
                return;
            case 1:
                TimeUpdater updater = (TimeUpdater) target;
                updater.service.getRepository().updateTimestamp(value);
                updater.pendingTask = null;
                return;
            default:
                SessionRecord record = (SessionRecord) target;
                ValueSink sink = record.sink;
                // Without a sink the value is dropped; otherwise it is stored as a decimal string
                // under the record's key.
                if (sink != null) {
                    sink.put(record.key, String.valueOf(value));
                    return;
                }
                return;
        }
    }
}
