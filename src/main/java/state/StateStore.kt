/*
 * Marker interface for state stores; it declares no members.
 */
package state

interface StateStore
