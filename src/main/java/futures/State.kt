/*
 * State is concurrent.CompleterHolder under a second name.
 */
package futures

typealias State = concurrent.CompleterHolder
