package anim

import android.view.animation.Interpolator

/**
 * Kind 1 follows the cubic Bézier curve through (0, 0), the two control points and (1, 1), as CSS
 * timing functions do. Kind 0, the default, is a spring that overshoots and settles at 1.
 */
class CurveInterpolator(private val kind: Int = 0, private val points: FloatArray = EASE) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        if (kind != 1) {
            // Starts at 0, because sin(−π/2) = −1, and ends within 2^−10 of 1. The oscillation
            // period is 0.3 of input.
            return (Math.pow(2.0, -10.0 * input) * Math.sin((input - SPRING_FACTOR / 4) * (2 * Math.PI) / SPRING_FACTOR) + 1).toFloat()
        }
        // Bisects for the curve parameter whose x is input, then returns its y.
        var low = 0f
        var high = 1f
        var t = input
        // 32 halvings narrow t below float precision. The curve's x rises monotonically while both
        // control x values lie in 0..1.
        repeat(32) {
            t = (low + high) / 2
            // Points are x1, y1, x2, y2, so indices 0 and 2 give x.
            if (bezier(t, points[0], points[2]) < input) low = t else high = t
        }
        // Indices 1 and 3 are the y coordinates.
        return bezier(t, points[1], points[3])
    }

    private fun bezier(t: Float, p1: Float, p2: Float): Float {
        val u = 1 - t
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t
    }

    companion object {
        private const val SPRING_FACTOR = 0.3

        @JvmField
        val EASE = floatArrayOf(0.25f, 0.1f, 0.25f, 1.0f)

        @JvmField
        val EASE_IN = floatArrayOf(0.42f, 0.0f, 1.0f, 1.0f)

        @JvmField
        val EASE_OUT = floatArrayOf(0.0f, 0.0f, 0.58f, 1.0f)

        @JvmField
        val EASE_IN_OUT = floatArrayOf(0.42f, 0.0f, 0.58f, 1.0f)
    }
}
