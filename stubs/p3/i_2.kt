// Stand-in for the obfuscated visibility tracker: the actions followed per view.
package p3

import android.view.View
import java.util.WeakHashMap
import x3.C6

class i_2 {
    @JvmField
    val e = WeakHashMap<View, MutableSet<C6>>()

    // Stops following action on every view.
    fun o(action: C6) {
        for (actions in e.values) actions.remove(action)
    }
}
