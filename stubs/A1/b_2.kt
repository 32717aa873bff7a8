// Stand-in for an obfuscated material attribute helper: resolves a theme attribute or fails.
package A1

import android.content.Context
import android.util.TypedValue

object b_2 {
    @JvmStatic
    fun d0(context: Context, componentName: String?, attr: Int): TypedValue {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            throw IllegalArgumentException(
                "$componentName requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in your app theme.")
        }
        return value
    }
}
