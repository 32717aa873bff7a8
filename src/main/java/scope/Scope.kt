package scope

/**
 * What a function is evaluated within.
 */
interface Scope
