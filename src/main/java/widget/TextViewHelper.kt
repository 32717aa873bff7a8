package widget

import android.widget.TextView

/** Helper bound to one TextView. */
class TextViewHelper(@JvmField val textView: TextView)
