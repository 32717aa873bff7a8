/*
 * Static wrappers over ContextCompat for colour state lists and drawables, plus helpers that throw
 * EvalException for failed evaluations. throwOperatorError names each operand's type through
 * typeName, chooses a same-type or different-type reason, and passes the rebuilt expression to
 * throwEvaluationError. Both throwers return Nothing, so code after a call to either never runs.
 */
package common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.values.HexColor
import app.values.Url
import app.values.ZonedTimestamp
import evaluable.EvalException
import evaluation.EvaluableValueType
import org.json.JSONArray
import org.json.JSONObject

object ResourceLoader {

    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun throwEvaluationError(expression: String, reason: String, cause: Exception?): Nothing {
        // The message reads "Failed to evaluate [expression]. reason", keeping the optional cause.
        throw EvalException("Failed to evaluate [$expression]. $reason", cause)
    }

    /** The operator can't take these operands: of one type it doesn't accept, or of two types. */
    @JvmStatic
    fun throwOperatorError(operator: Any, left: Any, right: Any): Nothing {
        val leftType = typeName(left)
        val rightType = typeName(right)
        // Types are compared by name, not by class. For example, operator "+" with 1L and "a"
        // gives the different-types reason with INTEGER's and STRING's names, and the expression
        // "1 + a".
        val reason = if (leftType == rightType) {
            "Operator '$operator' cannot be applied to $leftType type."
        } else {
            "Operator '$operator' cannot be applied to different types: $leftType and $rightType."
        }
        throwEvaluationError("$left $operator $right", reason, null)
    }

    /**
     * Unlisted classes fall back to their JVM simple name, so a boxed Int gives "Integer" rather
     * than the integer type name.
     */
    private fun typeName(value: Any): String = when (value) {
        is Long -> EvaluableValueType.INTEGER.typeName
        is Double -> EvaluableValueType.NUMBER.typeName
        is Boolean -> EvaluableValueType.BOOLEAN.typeName
        is String -> EvaluableValueType.STRING.typeName
        is HexColor -> EvaluableValueType.COLOR.typeName
        is Url -> EvaluableValueType.URL.typeName
        is ZonedTimestamp -> EvaluableValueType.DATETIME.typeName
        is JSONObject -> EvaluableValueType.DICT.typeName
        is JSONArray -> EvaluableValueType.ARRAY.typeName
        else -> value.javaClass.simpleName
    }
}
