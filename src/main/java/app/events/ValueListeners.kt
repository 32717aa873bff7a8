/*
 * Gives VariableListeners a second name, ValueListeners, with identical members.
 */
package app.events

typealias ValueListeners = VariableListeners
