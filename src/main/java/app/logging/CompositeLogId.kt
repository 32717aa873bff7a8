/*
 * Pairs a log id string with a data tag string.
 */
package app.logging

class CompositeLogId(val logId: String, val dataTag: String)
