/*
 * Concatenates two strings with a separator between them, without trimming.
 */
package app.text

object TextJoiner {
  @JvmStatic
  fun join(first: String, separator: String, second: String): String = first + separator + second
}
