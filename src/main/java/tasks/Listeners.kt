/*
 * Shorter names for the task library's success, failure and cancel listeners; the success
 * listeners accept a result of any type.
 */
package tasks

typealias SuccessListener = com.google.android.gms.tasks.OnSuccessListener<Any?>
typealias OnSuccessListener = com.google.android.gms.tasks.OnSuccessListener<Any?>
typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
typealias OnFailureListener = com.google.android.gms.tasks.OnFailureListener
typealias CanceledListener = com.google.android.gms.tasks.OnCanceledListener
