/*
 * Lets analytics code refer to consent.ConsentSettings by the name ConsentStatuses.
 */
package analytics

typealias ConsentStatuses = consent.ConsentSettings
