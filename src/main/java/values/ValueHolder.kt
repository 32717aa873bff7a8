package values

/** A value as it was produced. */
class ValueHolder(val value: Any?, cause: Throwable?, kind: Int, handled: Boolean)
