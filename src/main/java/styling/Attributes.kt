/*
 * Reads a color state list from styled attributes, resolving a referenced resource through the
 * context first.
 */
package styling

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import androidx.core.content.ContextCompat

/** Styled attribute values, with references resolved through the context. */
class Attributes(private val context: Context, val typedArray: TypedArray) {

    fun getColorStateList(index: Int): ColorStateList? {
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            // A zero id means the value is not a resource reference, such as a literal color.
            if (resourceId != 0) {
                ContextCompat.getColorStateList(context, resourceId)?.let { return it }
            }
        }
        // Also reached when the attribute has no value; the typed array then returns null.
        return typedArray.getColorStateList(index)
    }
}
