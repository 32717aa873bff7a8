/*
 * Holds a single log id string to filter by.
 */
package app.logging

class LogFilter(val logId: String)
