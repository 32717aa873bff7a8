/*
 * Pairs a logId of type a_2 with an optional x2_2 tag.
 */
package app.logging

import W1.a_2
import x3.x2_2

class TagRequest(val logId: a_2, val tag: x2_2?)
