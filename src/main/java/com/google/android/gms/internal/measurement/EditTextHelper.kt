package com.google.android.gms.internal.measurement

import android.widget.EditText

/** Helper bound to one EditText. */
class EditTextHelper(@JvmField val editText: EditText)
