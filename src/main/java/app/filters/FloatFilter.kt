/*
 * Accepts a float that lies between min and max, both ends inclusive.
 */
package app.filters

class FloatFilter(val min: Float, val max: Float) {
  fun accepts(value: Float): Boolean = value in min..max
}
