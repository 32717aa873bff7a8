package analytics

import android.os.Bundle
import consent.EventLogger

/**
 * Records events on the scion. With enabledOnly the event is dropped while the scion is
 * disabled; with copyParams the scion gets a copy, so later changes to the bundle don't reach it.
 */
class EventRecorder(private val scion: EventLogger) {
    fun logEventWithFlags(
        origin: String,
        name: String,
        params: Bundle?,
        enabledOnly: Boolean,
        copyParams: Boolean,
        timeMillis: Long
    ) {
        // A disabled scion drops the event only when enabledOnly is set.
        if (enabledOnly && !scion.isEnabled()) {
            return
        }
        // A null params stays null even with copyParams. Without copyParams the scion shares the
        // caller's bundle.
        val bundle = if (copyParams && params != null) Bundle(params) else params
        scion.logEvent(origin, name, timeMillis, bundle)
    }
}
