package app.serialization

import app.collections.UiActionLambda

/**
 * Describes a serial shape: its name, its kind and its named elements.
 */
class ElementsDescriptor(
  val serialName: String,
  val kind: Any,
  val elementNames: List<String>,
  val elementDescriptors: List<ElementsDescriptor>
) {
  override fun toString(): String {
    val describe = UiActionLambda(12, this)
    // Prints as serialName(e0, e1, …); with no elements it prints serialName().
    return elementNames.indices.joinToString(", ", "$serialName(", ")") { describe.invoke(it) as String }
  }
}
