package binding

import android.view.View
import observe.VariableFinder
import support.Shared
import tags.DataTag

/**
 * The root a div is shown in: its host view, the tag of its data and the variables it can set.
 */
class ViewHolder(private val hostView: View, val dataTag: DataTag, private val variables: VariableFinder) {

    fun getHostView(): View = hostView

    /** An unknown name is reported on the host view and nothing is set. */
    fun setVariable(name: String, value: String) {
        val variable = variables.find(name)
        if (variable == null) {
            // Reported rather than thrown, so the caller goes on.
            Shared.reportError(hostView, IllegalArgumentException("Variable '$name' not found"))
            return
        }
        // The variable itself parses the string.
        variable.setValueFromString(value)
    }
}
