package telemetry

import android.os.IBinder
import compat.ServiceClient

/** Client bound to the telemetry service's binder. */
class TelemetryClient(private val binder: IBinder) : ServiceClient {
    /**
     * Each call wraps the binder in a new TelemetryService.
     */
    override fun getService(): Any? = TelemetryService(binder)
}
