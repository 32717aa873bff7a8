/*
 * Holds a mutable list of callbacks that each take one String.
 */
package app.events

class VariableListeners {
  val listeners = ArrayList<(String) -> Unit>()
}
