// Stand-in for the obfuscated material calendar class, named only for its class name in messages.
package com.google.android.material.datepicker

class q_2
