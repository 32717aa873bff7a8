package loading

import android.content.Context
import android.widget.FrameLayout

/** Shown around an image once the image has arrived. */
class Panel(context: Context) : FrameLayout(context)
