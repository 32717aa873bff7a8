/*
 * Lets code refer to units.Dimensions by the shorter name Dimens.
 */
package app.util

typealias Dimens = units.Dimensions
