/*
 * Formats a throwable as a dash-prefixed list line; the errors formatter also puts the b field of
 * an l3.e_2 throwable in front.
 */
package app.ui

class ErrorMessageFormatter(val kind: Int) : (Any?) -> String {
  override fun invoke(p1: Any?): String {
    val throwable = p1 as Throwable
    return when (kind) {
      0 -> " - " + if (throwable is l3.e_2) {
        throwable.b + ": " + androidx.appcompat.app.a_2.e(throwable)
      } else {
        androidx.appcompat.app.a_2.e(throwable)
      }
      else -> " - " + androidx.appcompat.app.a_2.e(throwable)
    }
  }

  companion object {
    /**
     * Shared instances let callers of joinToString reuse the formatters instead of allocating new
     * ones.
     */
    @JvmField
    val ERRORS_FORMATTER = ErrorMessageFormatter(0)

    @JvmField
    val WARNINGS_FORMATTER = ErrorMessageFormatter(1)
  }
}
