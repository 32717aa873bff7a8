package profile

import java.io.Serializable

/**
 * Told the outcome of a profile installation, and of diagnostics found on the way.
 */
interface ResultCallback {
    /**
     * data may be null when a code carries nothing more.
     */
    fun onResultReceived(code: Int, data: Serializable?)

    fun onDiagnosticReceived()
}
