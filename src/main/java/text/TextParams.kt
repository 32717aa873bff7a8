package text

import android.text.PrecomputedText
import android.text.TextDirectionHeuristic
import android.text.TextPaint

/**
 * What text measurement depends on: paint, direction, break strategy and hyphenation.
 */
class TextParams(
    val textPaint: TextPaint,
    val textDirection: TextDirectionHeuristic?,
    val breakStrategy: Int,
    val hyphenationFrequency: Int
) {
    /**
     * Copies the four fields out of PrecomputedText.Params, which needs API 28.
     */
    constructor(params: PrecomputedText.Params) :
        this(params.textPaint, params.textDirection, params.breakStrategy, params.hyphenationFrequency)
}
