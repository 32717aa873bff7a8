package values

/** A value as it was produced, with the failure it ended in, if any. */
class ValueHolder(val value: Any?, val cause: Throwable?, val kind: Int, val handled: Boolean)
