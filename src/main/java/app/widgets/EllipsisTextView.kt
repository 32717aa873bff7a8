package app.widgets

import android.content.Context
import android.widget.TextView

/**
 * A text view that ends text cut at maxLines with its own ellipsis instead of the default one.
 */
class EllipsisTextView(context: Context) : TextView(context) {
  private var ellipsis: CharSequence = "…"

  private var fullText: CharSequence = ""

  private var shortened: String? = null

  fun setEllipsis(value: CharSequence) {
    ellipsis = value
    // Text already cut with the old ellipsis is restored, to be cut again on the next measure.
    if (text.toString() == shortened) setText(fullText)
    requestLayout()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Remembers text set from outside, never the cut text this view set itself.
    if (text.toString() != shortened) fullText = text
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val layout = layout ?: return
    // No cut without a line limit, or when the text already fits.
    if (maxLines <= 0 || maxLines == Int.MAX_VALUE || layout.lineCount <= maxLines) return
    // Takes room for the ellipsis from the end of the last shown line, never below 0.
    val end = (layout.getLineEnd(maxLines - 1) - ellipsis.length).coerceAtLeast(0)
    val cut = fullText.subSequence(0, end).toString() + ellipsis
    shortened = cut
    setText(cut)
    // Measures again, because the shorter text changes the size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }
}
