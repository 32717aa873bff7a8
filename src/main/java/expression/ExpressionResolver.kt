package expression

/**
 * Resolves a model's expressions to values.
 */
interface ExpressionResolver

/**
 * Marks a value list that holds no expressions.
 */
interface ConstantListMarker
