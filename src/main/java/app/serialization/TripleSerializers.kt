/*
 * Combines three serializers; its descriptor, named kotlin.Triple with kind CLASS, is built once,
 * on first access.
 */
package app.serialization

import app.collections.UiActionLambda

class TripleSerializers(
  val firstSerializer: DescribedSerializer,
  val secondSerializer: DescribedSerializer,
  val thirdSerializer: DescribedSerializer
) : DescribedSerializer {
  override val descriptor: ElementsDescriptor by lazy {
    val builder = DescriptorBuilder("kotlin.Triple")
    UiActionLambda(15, this).invoke(builder)
    builder.build("CLASS")
  }
}
