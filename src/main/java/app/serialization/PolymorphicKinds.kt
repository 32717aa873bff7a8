/*
 * Single-value enum; OPEN is the kind PolymorphicSerializer builds its descriptor with.
 */
package app.serialization

enum class PolymorphicKinds {
  OPEN
}
