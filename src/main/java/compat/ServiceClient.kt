package compat

/** A client of a bound service; getService gives the proxy for the service's interface. */
interface ServiceClient {
    /**
     * The result is nullable, so callers check it before casting to the interface.
     */
    fun getService(): Any?
}
