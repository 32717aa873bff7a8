package app.serialization

import app.collections.UiActionLambda

/**
 * A class descriptor whose element descriptors come from the property serializers on demand.
 */
class PropertyDescriptors(
  val serialName: String,
  val elementNames: List<String>,
  private val serializers: List<DescribedSerializer>
) {
  /**
   * Reads the serializer's descriptor on each call. An index outside serializers throws
   * IndexOutOfBoundsException.
   */
  fun elementDescriptor(index: Int): ElementsDescriptor = serializers[index].descriptor

  override fun toString(): String {
    val describe = UiActionLambda(14, this)
    return elementNames.indices.joinToString(", ", "$serialName(", ")") { describe.invoke(it) as String }
  }
}
