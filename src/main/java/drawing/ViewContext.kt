package drawing

/**
 * What a function is evaluated for; delegate receives its warnings.
 */
class ViewContext(val delegate: Any?)
