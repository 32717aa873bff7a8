/*
 * Holds a shared element-less descriptor for kotlin.String, of kind STRING.
 */
package app.serialization

object PrimitiveDescriptors {
  @JvmField
  val STRING = ElementsDescriptor("kotlin.String", "STRING", emptyList(), emptyList())
}
