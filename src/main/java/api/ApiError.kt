package api

/** A failed Play services call, carrying the status the service answered with. */
class ApiError(@JvmField val status: Status) : Exception("${status.code}: ${status.message ?: ""}") {
    /**
     * The exception message is "code: message", with empty text when message is null.
     */
    class Status(@JvmField val code: Int, @JvmField val message: String?)
}
