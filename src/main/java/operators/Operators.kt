/*
 * Defines operator kinds as singletons: four comparisons, two additive operators and three numeric
 * ones. The additive and numeric kinds print as their symbol, so Divide.toString() gives "/".
 */
package operators

sealed class ComparisonOp

object LessOp : ComparisonOp()

object LessOrEqualOp : ComparisonOp()

object GreaterOp : ComparisonOp()

object GreaterOrEqualOp : ComparisonOp()

sealed class BinaryOperator(private val symbol: String) {
    override fun toString(): String = symbol
}

object Add : BinaryOperator("+")

object Subtract : BinaryOperator("-")

sealed class NumericOperator(private val symbol: String) {
    override fun toString(): String = symbol
}

object Multiply : NumericOperator("*")

object Divide : NumericOperator("/")

object Modulo : NumericOperator("%")
