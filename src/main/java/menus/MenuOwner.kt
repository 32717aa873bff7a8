/*
 * An interface with no members.
 */
package menus

interface MenuOwner
