/*
 * Wraps a single float value as its own type.
 */
package app.text

class MeasuredValue(val value: Float)
