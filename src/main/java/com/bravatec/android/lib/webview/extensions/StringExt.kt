package com.bravatec.android.lib.webview.extensions

import android.util.Base64

/**
 * Returns the utf8 decoded string of the string encoded in base64
 */
val String.decodeBase64: String get() {
    // Decodes with the platform default charset; invalid Base64 throws IllegalArgumentException.
    return String(Base64.decode(this, Base64.DEFAULT))
}
