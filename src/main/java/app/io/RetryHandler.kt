package app.io

/**
 * Counts failed attempts; each one doubles the delay before the next try until reset.
 */
class RetryHandler(private val baseDelayMs: Long) {
  var attempts = 0
    private set

  /**
   * The shift caps at 16. A 100 ms base gives 100, 200, 400… up to 6553600.
   */
  fun nextDelayMs(): Long = baseDelayMs shl attempts++.coerceAtMost(16)

  fun reset() {
    attempts = 0
  }
}
