/*
 * Gives eval's value type and evaluation exception shorter names in this package.
 */
package evaluable

typealias EvalValueType = eval.ValueType

typealias EvalException = eval.EvaluationException
