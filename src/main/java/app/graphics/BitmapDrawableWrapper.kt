/*
 * Stretches a bitmap independently on each axis to fill its bounds; onBoundsChange only marks the
 * shader stale and the next draw rebuilds it.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Draws a bitmap scaled to its bounds through a shader, rebuilt when the bitmap or bounds change.
 */
class BitmapDrawableWrapper : Drawable() {
  var bitmap: Bitmap? = null

  var shader: BitmapShader? = null

  var isDirty = true

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  override fun draw(canvas: Canvas) {
    // With no bitmap the drawable draws nothing.
    val source = bitmap ?: return
    if (shader == null || isDirty) {
      val newShader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
      val matrix = Matrix()
      // Maps bitmap pixels onto the bounds, e.g. a 100x100 bitmap in 200x100 bounds scales by 2
      // across and 1 down.
      matrix.setScale(bounds.width().toFloat() / source.width, bounds.height().toFloat() / source.height)
      // Translating after scaling puts the bitmap's corner at the bounds' top-left rather than at
      // the canvas origin.
      matrix.postTranslate(bounds.left.toFloat(), bounds.top.toFloat())
      newShader.setLocalMatrix(matrix)
      shader = newShader
      paint.shader = newShader
      isDirty = false
    }
    canvas.drawRect(bounds, paint)
  }

  override fun onBoundsChange(bounds: android.graphics.Rect) {
    // No shader work here; a new size takes effect on the next draw.
    isDirty = true
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
  }

  @Deprecated("Deprecated in Drawable")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
