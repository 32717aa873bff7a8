/*
 * A member-less interface that types can implement as a marker.
 */
package app.scope

interface LayoutScope
