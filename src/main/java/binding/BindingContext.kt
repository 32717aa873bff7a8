package binding

import expr.Resolver

/** The view a div is bound in and the resolver its expressions are read with. */
class BindingContext(val view: ViewHolder, val resolver: Resolver)
