package consent;

/**
 * Posts one pending timestamp update at a time to the service's scheduler.
 */
public final class TimeUpdater {
    public final MeasurementService service;
    public DelayedTask pendingTask;

    public TimeUpdater(MeasurementService service) {
        this.service = service;
    }

    public void schedule(long timestamp, long delayMillis) {
        if (pendingTask != null) {
            return;
        }
        pendingTask = new DelayedTask(1, timestamp, this);
        service.getScheduler().postDelayed(pendingTask, delayMillis);
    }
}
