// Stand-in for an obfuscated Material listener interface with no member called here.
package com.google.android.material.button;

public interface a_2 {
}
