package binder

/**
 * Writer and reader must use the same marker value.
 */
object Parcels {
    /** Written before a parcelable that is present; 0 stands for null. */
    const val marker = 1
}
