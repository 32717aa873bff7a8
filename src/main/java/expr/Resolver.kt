/*
 * Resolver here is expression.ExpressionResolver under a shorter name.
 */
package expr

typealias Resolver = expression.ExpressionResolver
