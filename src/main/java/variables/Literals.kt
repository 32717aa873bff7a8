package variables

import canvas.DrawScope
import drawing.ViewContext
import eval.ArgumentDef
import eval.EvalContext
import eval.ValueType
import evaluable.EvaluableFunction
import org.json.JSONArray

/**
 * A stored constant: a function of no arguments whose value is its content.
 */
abstract class Literal(override val returnType: ValueType) : EvaluableFunction(0) {
    override val args: List<ArgumentDef> = emptyList()
    /**
     * Stays empty until setName gives the literal a name.
     */
    override var functionName: String = ""

    override fun drawAt(drawScope: DrawScope, x: Float, y: Float) {}

    /**
     * Arguments and contexts are ignored, which is why isPure can return true.
     */
    override fun evaluate(context: ViewContext, evalContext: EvalContext, arguments: List<Any?>): Any? = getValue()

    override fun isPure(): Boolean = true

    override fun setName(name: String) {
        functionName = name
    }
}

class StringLiteral(val content: String) : Literal(ValueType.STRING)

class ArrayLiteral(val content: JSONArray) : Literal(ValueType.ARRAY)

class BooleanLiteral(val content: Boolean) : Literal(ValueType.BOOLEAN)

// A Long is an integer literal; any other number is a Double.
class NumberLiteral(val content: Number) : Literal(if (content is Long) ValueType.INTEGER else ValueType.NUMBER)

/**
 * The colour is a packed Int, typed COLOR rather than INTEGER.
 */
class ColorLiteral(val content: Int) : Literal(ValueType.COLOR)

class UrlLiteral(val content: String) : Literal(ValueType.URL)
