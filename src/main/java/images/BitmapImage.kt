/*
 * An Image held as an android.graphics.Bitmap.
 */
package images

import android.graphics.Bitmap

class BitmapImage(val bitmap: Bitmap) : Image()
