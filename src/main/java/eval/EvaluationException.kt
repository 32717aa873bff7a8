/*
 * An unchecked exception for failed evaluations; it is open, and IntegerOverflowError extends it.
 */
package eval

open class EvaluationException(message: String, cause: Throwable?) : RuntimeException(message, cause)
