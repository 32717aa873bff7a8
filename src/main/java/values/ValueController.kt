/*
 * Empty marker interface: implementing it adds no members.
 */
package values

interface ValueController
