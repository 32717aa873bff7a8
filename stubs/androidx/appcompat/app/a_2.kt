// Stand-in for obfuscated helpers: a throwable's message with its causes, and an item as a JSON value.
package androidx.appcompat.app

object a_2 {
    @JvmStatic
    fun e(throwable: Throwable): String {
        val text = StringBuilder(throwable.javaClass.name).append(": ").append(throwable.message)
        var cause = throwable.cause
        while (cause != null && cause !== throwable) {
            text.append("\nCaused by: ").append(cause.javaClass.name).append(": ").append(cause.message)
            cause = cause.cause
        }
        return text.toString()
    }

    @JvmStatic
    fun y0(item: model.ConvertibleItem): Any? = org.json.JSONObject.wrap(item)
}
