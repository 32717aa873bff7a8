/*
 * Scale factors and pivot fractions; ScaleView multiplies the pivots by its size.
 */
package app.model

class ScaleConfig(val scaleX: Float, val scaleY: Float, val pivotX: Float, val pivotY: Float)
