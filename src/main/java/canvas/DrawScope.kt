package canvas

/**
 * Where a function draws itself.
 */
interface DrawScope
