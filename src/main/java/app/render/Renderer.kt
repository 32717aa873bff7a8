/*
 * Holds the Android Handler given at construction, exposed as handler.
 */
package app.render

import android.os.Handler

class Renderer(val handler: Handler)
