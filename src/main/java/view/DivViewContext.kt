package view

/** The view a div is bound in; reportViewError reaches its error collectors through it. */
typealias DivViewContext = DivView
