package enums

/**
 * For example, Log.INFO (4) gives 3, and Log.ASSERT (7) gives 0.
 */
object IntEnums {
    /**
     * Ordinal of an android.util.Log priority among VERBOSE (2) to ERROR (6), counted from 1;
     * any other value gives 0.
     */
    @JvmStatic
    fun ordinal(priority: Int): Int = if (priority in 2..6) priority - 1 else 0
}
