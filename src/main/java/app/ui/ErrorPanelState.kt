/*
 * ErrorPanelHost types its lastState with this alias of ErrorViewState.
 */
package app.ui

typealias ErrorPanelState = ErrorViewState
