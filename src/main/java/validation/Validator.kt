package validation

import model.Expr
import expr.Resolver

/**
 * Checks an input's text against a regex; the outcome goes to the variable named here.
 */
class Validator(val pattern: Expr<String>, val allowEmpty: Boolean, val variable: String) {

    fun isValid(text: String, resolver: Resolver): Boolean {
        // Empty text never reaches the regex, and matches needs the whole text to fit.
        if (text.isEmpty()) return allowEmpty
        return Regex(pattern.evaluate(resolver) as String).matches(text)
    }
}
