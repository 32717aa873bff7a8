package model

/** An item given as its named fields, so that it converts to a JSON object. */
interface ConvertibleItem : Map<String, Any?>
