package app.serialization

enum class PolymorphicKinds {
  SEALED,
  OPEN
}
