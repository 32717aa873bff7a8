package dispatch

/** A call run against a connected service client; the outcome goes to the completion source. */
interface Dispatcher {
    /**
     * client and completion are untyped, so implementations cast them.
     */
    fun sendTelemetry(client: Any?, completion: Any?)
}
