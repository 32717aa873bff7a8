/*
 * Turns a color resource id into a color int through compat.ColorResolver.
 */
package res

import android.content.Context

object ColorResolver {
    fun resolve(context: Context, id: Int): Int = compat.ColorResolver.resolveColor(context, id)
}
