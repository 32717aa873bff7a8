package inputbind

import binding.BindingContext
import binding.ViewHolder
import divmodel.MaskSpec
import expr.Resolver
import mask.Field
import ui.drawing.TextField
import validation.Validator

/**
 * Binds an input's mask and validators.
 */
class Binder {

    /** The digits typed under the previous mask are laid into the new one. */
    fun bindMask(field: TextField, context: BindingContext, mask: MaskSpec, previous: MaskSpec) {
        val resolver = context.resolver
        // Digits are read with the old pattern, because the text on screen was laid out by it.
        val digits = Field.digitsOf(field.text.toString(), previous.pattern.evaluate(resolver) as String)
        val value = Field(mask.pattern.evaluate(resolver) as String, digits)
        // For example, pattern "##-##" with digits "123" gives "12-3" with the cursor at 4.
        field.setText(value.text())
        // The text is set first, so the cursor position is checked against the new text.
        field.setSelection(value.cursor)
    }

    companion object {
        /** The outcome is set as "true" or "false" on the validator's variable. */
        @JvmStatic
        fun validate(binder: Binder, validator: Validator, text: String, field: TextField, holder: ViewHolder, resolver: Resolver) {
            holder.setVariable(validator.variable, validator.isValid(text, resolver).toString())
        }
    }
}
