/*
 * Alternative names for the input view and content view types.
 */
package ui.drawing

typealias TextField = InputView

typealias ContentView = DivContentView
