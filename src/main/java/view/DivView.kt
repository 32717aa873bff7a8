package view

import W1.a_2
import expression.ExpressionResolver
import variables.Variable
import x3.x2_2

/**
 * A bound div view: where its errors go, and its expression runtime with the variables and the
 * runtimes linked to other resolvers.
 */
class DivView(
    val viewComponent: ViewComponent,
    val dataTag: a_2,
    val divData: x2_2?,
    val expressionsRuntime: Runtime?
) {

    /**
     * Both fields may be null, so readers must handle a runtime without variables or links.
     */
    class Runtime(val variables: Map<String, Variable>?, val links: Links?)

    class Links(val byResolver: Map<ExpressionResolver, Runtime>?)
}
