/*
 * Blend modes, each paired with the android.graphics.PorterDuff.Mode it draws with; for example,
 * SOURCE_IN maps to SRC_IN.
 */
package divmodel

import android.graphics.PorterDuff

enum class BlendMode(val porterDuff: PorterDuff.Mode) {
    SOURCE_IN(PorterDuff.Mode.SRC_IN),
    SOURCE_ATOP(PorterDuff.Mode.SRC_ATOP),
    DARKEN(PorterDuff.Mode.DARKEN),
    LIGHTEN(PorterDuff.Mode.LIGHTEN),
    MULTIPLY(PorterDuff.Mode.MULTIPLY),
    SCREEN(PorterDuff.Mode.SCREEN)
}
