package evaluation

import eval.EvaluationException

typealias EvaluableValueType = eval.ValueType

class NumberOverflowPropertyError(expression: String) :
    EvaluationException("Failed to evaluate [$expression]. Integer overflow.", null)
