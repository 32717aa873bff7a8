/*
 * Wraps a remote binder as a proxy for the service interface named by DESCRIPTOR.
 */
package telemetry

import android.os.IBinder
import binder.BinderProxy

class TelemetryService(remote: IBinder) : BinderProxy(remote, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService"
    }
}
