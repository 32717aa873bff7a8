/*
 * A value type alias and an integer overflow error whose message quotes the failing expression
 * text.
 */
package evaluation

import eval.EvaluationException

typealias EvaluableValueType = eval.ValueType

class IntegerOverflowError(expression: String) :
    EvaluationException("Failed to evaluate [$expression]. Integer overflow.", null)
