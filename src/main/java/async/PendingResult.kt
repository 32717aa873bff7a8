/*
 * Gives DeferredValue the alternate name PendingResult, with identical members.
 */
package async

typealias PendingResult = DeferredValue
