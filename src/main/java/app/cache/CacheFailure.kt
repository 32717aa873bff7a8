/*
 * Wraps a Throwable so it can be passed around as a value.
 */
package app.cache

class CacheFailure(val error: Throwable)
