package divmodel

import android.graphics.Bitmap
import android.net.Uri
import model.Expr

/** Colour and unit of a stroke; its width is read from the div. */
class StrokeSpec(val color: Expr<Int>, val unit: Expr<SizeMode>)

/** Radius in dp; centers relative to the view, 0 to 1. */
class GradientSpec(val radius: Expr<Double>, val centerX: Expr<Double>, val centerY: Expr<Double>)

/** Pattern where '#' takes one digit and every other character is kept as typed. */
class MaskSpec(val pattern: Expr<String>)

/**
 * The text colour and font size of tab titles, both given as expressions.
 */
class TabTitleStyle(val textColor: Expr<Int>, val fontSize: Expr<Long>)

class Entry(val key: Expr<String>)

class Xml(val uri: Expr<Uri>?)

/**
 * Each filter takes a Bitmap and returns one. The tint is optional, but its mode is always given.
 */
class DivImage(val filters: List<(Bitmap) -> Bitmap>, val tintColor: Expr<Int>?, val tintMode: Expr<BlendMode>)

/**
 * Border and outline take their width from strokeWidth, since StrokeSpec holds none. Either one
 * may be absent.
 */
class StyledDiv(
    val sizeLimit: Expr<Long>?,
    val sizeMode: Expr<SizeMode>,
    val border: StrokeSpec?,
    val outline: StrokeSpec?,
    val strokeWidth: Expr<Long>
)

/** Divider colour and title padding in dp, both optional. */
class DivTabs(val items: List<Any?>, val divider: Expr<Int>?, val titlePaddings: Expr<Long>?)
