/*
 * Shows a long toast that labels an event as tracked to native.
 */
package com.bravatec.android.lib.tracking.extensions

import android.content.Context
import android.widget.Toast

internal fun Context.showEventToast(event: String) {
    Toast.makeText(this, "Tracking to native: $event", Toast.LENGTH_LONG).show()
}
