package actor

/** What happens to messages an actor never handled; by default they are dropped. */
object ActorCallbacks {
    /**
     * Replaceable at runtime; gets the message and a possibly null cause.
     */
    @JvmStatic
    var onUndelivered: (Any, Throwable?) -> Unit = { _, _ -> }
}
