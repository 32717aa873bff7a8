package res

import android.content.Context

object ColorResolver {
    @JvmStatic
    fun resolve(context: Context, id: Int): Int = context.getColor(id)
}
