package values

/**
 * A value kept under a name in a registry.
 */
interface Value
