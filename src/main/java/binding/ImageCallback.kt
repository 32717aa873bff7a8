/*
 * A single-method callback that receives an Image, which may be null.
 */
package binding

import images.Image

fun interface ImageCallback {
    fun invoke(image: Image?)
}
