package registry

import values.Value

/**
 * Values by name.
 */
class Registry(val entries: Map<String, Value?>)
