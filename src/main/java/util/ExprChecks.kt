package util

import model.Expr
import model.ExprList

// A fixed value needs no resolver. Two fields are the same only when both are absent or both hold
// equal fixed values; a computed field can't be compared without resolving it.

fun isEmptyValue(expr: Expr<*>?): Boolean = expr is Expr.Constant<*>

/**
 * Null counts here too, unlike in isEmptyValue.
 */
fun isEmptyString(expr: Expr<*>?): Boolean = expr == null || expr is Expr.Constant<*>

fun isSameValue(expr: Expr<*>?, other: Expr<*>?): Boolean {
    if (expr == null && other == null) {
        return true
    }
    // Computed fields never compare equal, even when they are the same instance.
    return expr is Expr.Constant<*> && other is Expr.Constant<*> && expr.value == other.value
}

fun isSameValueList(list: ExprList<*>?, other: ExprList<*>?): Boolean {
    if (list == null && other == null) {
        return true
    }
    // Constant lists compare by their values; computed lists never match.
    return list is ExprList.ConstantList<*> && other is ExprList.ConstantList<*> && list.values == other.values
}
