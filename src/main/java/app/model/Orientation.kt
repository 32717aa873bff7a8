/*
 * Two orientation values, Horizontal and Vertical, in that ordinal order.
 */
package app.model

enum class Orientation {
  Horizontal,
  Vertical
}
