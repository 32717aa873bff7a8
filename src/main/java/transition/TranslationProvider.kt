package transition

import android.view.View
import android.view.ViewGroup

/** Where a view sits vertically at one end of a transition. */
interface TranslationProvider {
    /**
     * Implementers return a View.translationY value, which is in pixels.
     */
    fun getTranslationY(index: Int, view: View, sceneRoot: ViewGroup): Float
}
