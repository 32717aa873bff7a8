/*
 * A function base that exposes the argument definitions it inherits, under the name declaredArgs.
 */
package functions

import eval.ArgumentDef
import evaluable.EvaluableFunction

abstract class EvalFunction(kind: Int) : EvaluableFunction(kind) {
    fun declaredArgs(): List<ArgumentDef> = args
}
