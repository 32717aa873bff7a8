/*
 * Names the no-argument, Unit-returning function type as ClickCallback.
 */
package app.ui

typealias ClickCallback = () -> Unit
