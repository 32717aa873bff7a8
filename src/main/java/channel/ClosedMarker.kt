package channel

/** Queued by close; everything after it is past the end of the queue. */
class ClosedMarker(val cause: Throwable?)
