package channel

/**
 * A queue that can be closed once. After close, sends are refused and the marker stays at the end.
 */
class MessageQueue {
    private val items = ArrayDeque<Any>()
    private var closed: ClosedMarker? = null

    fun trySend(message: Any): Boolean {
        // After close every send fails, so the marker stays last.
        if (closed != null) return false
        items.addLast(message)
        return true
    }

    /** The cancel flag also drops the messages still queued. Only the first close counts. */
    fun close(cancel: Boolean, cause: Throwable?): Boolean {
        if (closed != null) return false
        // Cancel drops queued messages, so the marker becomes the head at once.
        if (cancel) items.clear()
        val marker = ClosedMarker(cause)
        closed = marker
        items.addLast(marker)
        return true
    }

    /** The next message, the marker once the queue is closed and drained, or null when empty. */
    fun tryReceive(): Any? {
        val head = items.firstOrNull() ?: return null
        // The marker is never removed, so every later receive returns it again.
        if (head !is ClosedMarker) items.removeFirst()
        return head
    }
}
