package dispatch

import android.os.Handler

/** Owns the handler its tasks are posted on. */
class Host(val handler: Handler)
