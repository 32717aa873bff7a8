package concurrent

/**
 * Settles a FutureHandle. completed records that an outcome was offered; tag names the source in
 * diagnostics. The future, tag and state are dropped once an outcome is accepted.
 */
class CompleterHolder {
    var completed = false
    /**
     * Becomes null once an outcome is accepted, so readers must check it.
     */
    var future: FutureHandle? = null
    var tag: Any? = null
    var state: FutureState? = null
}
