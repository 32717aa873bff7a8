/*
 * A FrameLayout taking context, attributes and a default style, adding nothing of its own.
 */
package app.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MessageFrame(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr)
