package evaluable

typealias EvalValueType = eval.ValueType

typealias EvalException = eval.EvaluationException

typealias FunctionArgument = eval.ArgumentDef
