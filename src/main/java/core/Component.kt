/*
 * Marker interface with no members for component types.
 */
package core

interface Component
