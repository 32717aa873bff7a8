package model

import expression.ExpressionResolver

/**
 * A model field: either a fixed value or one worked out from the resolver each time it is read.
 */
abstract class Expr<T : Any> {

    abstract fun evaluate(resolver: ExpressionResolver): T

    class Constant<T : Any>(val value: T) : Expr<T>() {
        override fun evaluate(resolver: ExpressionResolver): T = value

        /**
         * Constants with equal values are equal and hash alike; Computed keeps identity equality.
         */
        override fun equals(other: Any?): Boolean = other is Constant<*> && other.value == value

        override fun hashCode(): Int = value.hashCode()

        override fun toString(): String = value.toString()
    }

    /**
     * compute runs on every evaluate, so results follow the resolver; source is used only by
     * toString.
     */
    class Computed<T : Any>(val source: String, private val compute: (ExpressionResolver) -> T) : Expr<T>() {
        override fun evaluate(resolver: ExpressionResolver): T = compute(resolver)

        override fun toString(): String = source
    }
}

/**
 * A list field, such as gradient colours. ConstantList is the fixed kind.
 */
abstract class ExprList<T : Any> {

    class ConstantList<T : Any>(val values: List<T>) : ExprList<T>(), expression.ConstantListMarker
}
