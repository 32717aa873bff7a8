/*
 * Input kinds: single- and multi-line text, phone, number, email, URI and password.
 */
package divmodel

enum class InputType { SINGLE_LINE_TEXT, MULTI_LINE_TEXT, PHONE, NUMBER, EMAIL, URI, PASSWORD }
