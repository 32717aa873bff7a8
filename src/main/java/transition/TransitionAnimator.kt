/*
 * Builds property animators for visibility transitions. onAppear and onDisappear both call
 * animate, and each subclass picks the properties to animate. The shared helper runs between a
 * hidden value and the view's current value: appearing goes from hidden to current, and
 * disappearing does the reverse.
 */
package transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.transition.TransitionValues
import android.transition.Visibility
import android.view.View
import android.view.ViewGroup

/**
 * A visibility transition that plays forward when a view appears and in reverse when it
 * disappears. setDirection takes Visibility.MODE_IN (1) or MODE_OUT (2).
 */
abstract class TransitionAnimator : Visibility() {

    /**
     * Sets Visibility's mode, so only appearances or only disappearances are animated.
     */
    fun setDirection(direction: Int) {
        mode = direction
    }

    protected abstract fun animate(view: View, appearing: Boolean): Animator

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator =
        animate(view, true)

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator =
        animate(view, false)

    protected fun animator(view: View, appearing: Boolean, vararg values: Pair<android.util.Property<View, Float>, Float>): Animator {
        val holders = values.map { (property, hidden) ->
            val shown = property.get(view)
            if (appearing) PropertyValuesHolder.ofFloat(property, hidden, shown) else PropertyValuesHolder.ofFloat(property, shown, hidden)
        }
        return ObjectAnimator.ofPropertyValuesHolder(view, *holders.toTypedArray())
    }
}

class AlphaTransition(private val alpha: Float) : TransitionAnimator() {
    override fun animate(view: View, appearing: Boolean): Animator = animator(view, appearing, View.ALPHA to alpha)
}

// Scales about a pivot given as fractions of the view's size.
class ScaleTransition(private val scale: Float, private val pivotX: Float, private val pivotY: Float) : TransitionAnimator() {
    override fun animate(view: View, appearing: Boolean): Animator {
        // For example, pivotX 0.5 on a view 200 pixels wide sets the pivot to 100, its centre.
        view.pivotX = view.width * pivotX
        view.pivotY = view.height * pivotY
        return animator(view, appearing, View.SCALE_X to scale, View.SCALE_Y to scale)
    }
}

// Moves vertically between offsets given as fractions of the view's height.
class PivotTransition(private val from: Float, private val to: Float) : TransitionAnimator() {
    override fun animate(view: View, appearing: Boolean): Animator {
        // Both ends are fixed fractions of the height rather than the current value. For example,
        // from 0.5 and to 0 at height 100 appears from 50 to 0 and disappears from 0 to 50.
        val height = view.height.toFloat()
        return if (appearing) {
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from * height, to * height)
        } else {
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, to * height, from * height)
        }
    }
}
