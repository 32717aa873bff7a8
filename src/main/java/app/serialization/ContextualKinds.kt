/*
 * Single-value enum naming the contextual kind of a serial descriptor.
 */
package app.serialization

enum class ContextualKinds {
  CONTEXTUAL
}
