/*
 * A serializer that exposes the ElementsDescriptor describing its serial shape.
 */
package app.serialization

interface DescribedSerializer {
  val descriptor: ElementsDescriptor
}
