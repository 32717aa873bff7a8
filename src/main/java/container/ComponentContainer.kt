/*
 * Looks up a component by the type and qualifier annotation held in Qualified.
 */
package container

import component.Qualified

interface ComponentContainer {
    fun <T> get(qualified: Qualified<T>): T
}
