package binder

import android.os.IBinder

/** Client side of a remote interface: the binder and the interface descriptor it expects. */
open class BinderProxy(@JvmField val remote: IBinder, @JvmField val descriptor: String)
