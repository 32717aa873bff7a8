/*
 * Collects uniquely named element descriptors in order, then turns them into an
 * ElementsDescriptor.
 */
package app.serialization

class DescriptorBuilder(val serialName: String) {
  private val names = ArrayList<String>()

  private val descriptors = ArrayList<ElementsDescriptor>()

  fun element(name: String, descriptor: ElementsDescriptor) {
    // A repeated name throws IllegalArgumentException.
    require(name !in names) { "Element with name '$name' is already registered in $serialName" }
    names.add(name)
    descriptors.add(descriptor)
  }

  /**
   * Lists are copied, so later element calls leave a built descriptor unchanged.
   */
  fun build(kind: Any): ElementsDescriptor = ElementsDescriptor(serialName, kind, names.toList(), descriptors.toList())
}
