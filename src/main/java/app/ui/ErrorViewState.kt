package app.ui

/**
 * One state for the error overlay: isAction shows the details panel instead of the counter.
 * Warnings are the primary count and text, errors the secondary ones.
 */
data class ErrorViewState(
  val isAction: Boolean,
  val errorCount: Int,
  val warningCount: Int,
  val errorDetails: String,
  val warningDetails: String
) {
  /**
   * Primary means warnings here, secondary means errors.
   */
  val primaryCount: Int get() = warningCount

  val secondaryCount: Int get() = errorCount

  val primaryText: String get() = warningDetails

  val secondaryText: String get() = errorDetails

  // The counter reads "errors/warnings" when both are present, and is empty when neither is.
  fun text(): String = when {
    // Errors come first: 3 errors and 2 warnings read "3/2".
    errorCount > 0 && warningCount > 0 -> "$errorCount/$warningCount"
    errorCount > 0 -> "$errorCount"
    warningCount > 0 -> "$warningCount"
    else -> ""
  }
}
