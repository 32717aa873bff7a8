package app.serialization

import app.collections.UiActionLambda
import kotlin.reflect.KClass

/**
 * Serializes subclasses of baseClass as a "type" name and a contextual "value".
 */
class PolymorphicSerializer<T : Any>(val baseClass: KClass<T>) : DescribedSerializer {
  /**
   * Built once on first access, then reused.
   */
  override val descriptor: ElementsDescriptor by lazy {
    val builder = DescriptorBuilder("kotlinx.serialization.Polymorphic")
    UiActionLambda(11, this).invoke(builder)
    builder.build(PolymorphicKinds.OPEN)
  }
}
