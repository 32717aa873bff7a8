/*
 * Resolves theme attributes and checks padding values, throwing when a required attribute is unset
 * or a value is negative.
 */
package attr

import android.content.Context
import android.util.TypedValue

object AttrUtils {

    // Null when the theme does not set attr.
    @JvmStatic
    fun resolve(context: Context, attr: Int): TypedValue? {
        val value = TypedValue()
        // The true flag follows references to their final value.
        return if (context.theme.resolveAttribute(attr, value, true)) value else null
    }

    /**
     * The message names the caller and the attribute's resource name, so the missing theme entry
     * is easy to find.
     */
    @JvmStatic
    fun getThemeValueByName(context: Context, name: String?, attr: Int): TypedValue =
        resolve(context, attr) ?: throw IllegalArgumentException(
            "$name requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in your app theme."
        )

    @JvmStatic
    fun checkPadding(value: Int): Int {
        // Zero passes; only negative values throw.
        if (value < 0) {
            throw IllegalArgumentException()
        }
        return value
    }
}
