package tasks

import java.util.ArrayDeque

/** Listener calls posted to a task, handed out once each when the task is complete. */
class ListenerQueue {
    private val calls = ArrayDeque<ListenerCall>()

    fun post(call: ListenerCall) {
        synchronized(calls) { calls.add(call) }
    }

    fun flush(task: TaskImpl<*>) {
        while (true) {
            // Each call is removed before delivery, so it runs once; delivery happens outside the
            // lock, so a slow listener doesn't block post.
            val call = synchronized(calls) { calls.poll() } ?: return
            call.deliver(task)
        }
    }
}
