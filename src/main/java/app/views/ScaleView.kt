/*
 * A FrameLayout that scales by a ScaleConfig around pivots taken as fractions of its size: 0.5 on
 * a 200x100 view gives (100, 50).
 */
package app.views

import android.content.Context
import android.widget.FrameLayout
import app.model.ScaleConfig

class ScaleView(context: Context) : FrameLayout(context) {
  fun setScale(config: ScaleConfig) {
    // Pivots are fractions of the view's size.
    pivotX = width * config.pivotX
    pivotY = height * config.pivotY
    scaleX = config.scaleX
    scaleY = config.scaleY
  }
}
