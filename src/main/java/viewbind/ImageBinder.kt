package viewbind

import android.graphics.Bitmap
import binding.BindingContext
import divmodel.BlendMode
import ui.drawing.ImageHostView

/**
 * Shows an image view's bitmap through its filters and tints it.
 */
class ImageBinder {

    companion object {
        /** The filters run in order over the unfiltered bitmap; without one kept, nothing is set. */
        @JvmStatic
        fun applyFilters(view: ImageHostView, context: BindingContext, filters: List<(Bitmap) -> Bitmap>) {
            // Filtering always starts from the unfiltered bitmap, so applying again does not stack
            // the filters.
            var bitmap = view.currentBitmapWithoutFilters ?: return
            for (filter in filters) {
                bitmap = filter(bitmap)
            }
            view.setImageBitmap(bitmap)
        }

        /** A null colour clears the tint. */
        @JvmStatic
        fun applyTint(view: ImageHostView, color: Int?, mode: BlendMode) {
            if (color == null) {
                // Clearing the filter removes any earlier tint instead of setting a neutral one.
                view.clearColorFilter()
            } else {
                view.setColorFilter(color, mode.porterDuff)
            }
        }
    }
}
