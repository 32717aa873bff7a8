package evaluable

import app.runtime.ObjectWrapper

/**
 * A parsed expression, evaluated by the given evaluator.
 */
abstract class Expression {
    /**
     * The result type is open, so callers check its type before using it.
     */
    abstract fun eval(evaluator: ObjectWrapper): Any?
}
