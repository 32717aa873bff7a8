package qualifier

/** Marks the executor for blocking work. */
annotation class BlockingQualifier

/** Marks the executor for short non-blocking work. */
annotation class LightweightQualifier

/** Marks the executor for background work. */
annotation class BackgroundQualifier

/** Marks the main-thread executor. */
annotation class UiQualifier
