package app.events

class ValueListeners {
  val listeners = ArrayList<(String) -> Unit>()
}
