/*
 * Holds named values of one fixed type and replaces them through update, either by copying from
 * another variable of the same type or by parsing text as that type. ArrayVariable adds a setter
 * that takes only JSON arrays.
 */
package variables

import app.support.CoreUtils
import app.values.HexColor
import app.values.Url
import eval.ValueType
import org.json.JSONArray
import org.json.JSONObject

typealias VariableValue = Variable

/**
 * A named value of one type. Text set through setValueFromString is parsed as that type.
 */
open class Variable(private val name: String, val type: ValueType, private var value: Any?) {

    fun name(): String = name

    fun value(): Any? = value

    fun update(newValue: Any?) {
        // Stores any value without a type check; assign and setValueFromString are the paths that
        // keep it matching the type.
        value = newValue
    }

    // Only a variable of the same type can give its value.
    fun assign(from: Variable) {
        // Types are compared before copying, so a mismatch throws and leaves the value unchanged;
        // the error names both variables.
        if (from.type != type) {
            throw VariableError("Setting value to $name from ${from.name} not supported!", null)
        }
        update(from.value)
    }

    fun setValueFromString(text: String) {
        update(
            when (type) {
                ValueType.STRING -> text
                // The when is evaluated before update runs, so a parse failure such as "1.5" for
                // INTEGER throws NumberFormatException and keeps the old value.
                ValueType.INTEGER -> text.toLong()
                ValueType.NUMBER -> text.toDouble()
                // Only these four exact texts are accepted; "True" or "yes" throw.
                ValueType.BOOLEAN -> when (text) {
                    "true", "1" -> true
                    "false", "0" -> false
                    else -> throw IllegalArgumentException("Unable to convert $text to boolean")
                }
                ValueType.COLOR -> HexColor(CoreUtils.parseColor(text))
                ValueType.URL -> Url(text)
                ValueType.DICT -> JSONObject(text)
                ValueType.ARRAY -> JSONArray(text)
                // DATETIME has no text form here, so every call for it throws.
                ValueType.DATETIME -> throw IllegalArgumentException("Unable to set DateTime from text")
            }
        )
    }
}

class ArrayVariable(name: String, value: JSONArray) : Variable(name, ValueType.ARRAY, value) {
    fun set(newValue: JSONArray) = update(newValue)
}

class VariableError(message: String, cause: Throwable?) : RuntimeException(message, cause)
