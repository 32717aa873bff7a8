package binding

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View

/**
 * Sets a view's background from a list of layers, colours or drawables, with an optional extra
 * drawable on top. An empty result clears the background.
 */
class BackgroundBinder {

    fun bindBackground(additional: Drawable?, view: View, layers: List<*>, context: BindingContext) {
        val drawables = ArrayList<Drawable>()
        for (layer in layers) {
            when (layer) {
                is Drawable -> drawables.add(layer)
                is Number -> drawables.add(ColorDrawable(layer.toInt()))
                else -> {}
            }
        }
        // additional goes last, so it draws above the layers.
        additional?.let { drawables.add(it) }
        view.background = when (drawables.size) {
            0 -> null
            // A single drawable is set directly, without a LayerDrawable.
            1 -> drawables[0]
            else -> LayerDrawable(drawables.toTypedArray())
        }
    }
}
