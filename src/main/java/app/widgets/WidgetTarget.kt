/*
 * A member-less interface that widget types can implement as a marker.
 */
package app.widgets

interface WidgetTarget
