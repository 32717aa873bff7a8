/*
 * An interface with no members of its own.
 */
package fonts

interface TypefaceProvider
