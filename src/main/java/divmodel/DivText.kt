/*
 * A text div holds the common fields plus an expression that gives its text.
 */
package divmodel

import model.Expr

class DivText(common: model.Div.Common, val model: Content) : Div(common) {
    class Content(val textExpression: Expr<String>)
}
