/*
 * Div in this package is the same type as model.Div, not a separate class.
 */
package divmodel

typealias Div = model.Div
