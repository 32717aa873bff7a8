/*
 * An Image held as an android.graphics.drawable.Drawable.
 */
package images

import android.graphics.drawable.Drawable

class DrawableImage(val drawable: Drawable) : Image()
