package consent;

/**
 * The target of a kind 1 DelayedTask: the service whose session timestamp it updates, and the
 * pending task, which it clears when it runs.
 */
public final class TimeUpdater {
    public final MeasurementService service;
    /**
     * Null when no task is pending.
     */
    public DelayedTask pendingTask;

    public TimeUpdater(MeasurementService service) {
        this.service = service;
    }
}
