/*
 * Builds a horizontal bar on a translucent black background, with a narrow column holding close
 * and save icons on the left and white, left-aligned title text beside it. Each icon gets a
 * ClickAction that calls one of the two constructor callbacks, so the panel itself holds no click
 * logic. titleView is kept as a field so callers can set the text after construction.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.g0_2

import app.R
import units.Dimensions

@SuppressLint("ViewConstructor")
class ActionPanelView(context: Context, val onCloseClick: ClickCallback, val onSaveClick: ClickCallback): LinearLayout(context) {
  val titleView: g0_2

  init {
    val textView = g0_2(context, null)
    textView.setTextColor(Color.WHITE)
    textView.setGravity(Gravity.LEFT)
    titleView = textView
    // 8 dp in pixels for the current display, used both for the outer padding and for the gap to
    // the right of the icon column.
    val padding = Dimensions.dpToPx(8, getResources().getDisplayMetrics())
    setPadding(padding, padding, padding, padding)
    orientation = HORIZONTAL
    // Alpha 186 of 255 makes the black roughly 73% opaque.
    setBackgroundColor(Color.argb(186, 0, 0, 0))
    setElevation(getResources().getDimension(R.dimen.real_content_elevation))
    val buttons = LinearLayout(context)
    buttons.setPadding(0, 0, padding, 0)
    buttons.setOrientation(VERTICAL)
    val closeButton = ImageView(context)
    closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    closeButton.setOnClickListener(ClickAction(this, 0))
    val saveButton = ImageView(context)
    saveButton.setImageResource(android.R.drawable.ic_menu_save)
    saveButton.setOnClickListener(ClickAction(this, 1))
    buttons.addView(closeButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    buttons.addView(saveButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    val buttonsWidth = Dimensions.dpToPx(32, getResources().getDisplayMetrics())
    // The icon column has a fixed 32 dp width and wraps its height, while the title wraps its
    // content.
    addView(buttons, LinearLayout.LayoutParams(buttonsWidth, LinearLayout.LayoutParams.WRAP_CONTENT))
    addView(titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
  }
}
