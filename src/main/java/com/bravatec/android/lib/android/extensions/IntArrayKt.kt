package com.bravatec.android.lib.android.extensions

import android.content.pm.PackageManager

/**
 * Whether a permission request's results grant everything asked; an empty result (a cancelled
 * request) grants nothing.
 */
fun IntArray.checkPermissionsResult(): Boolean =
    isNotEmpty() && all { it == PackageManager.PERMISSION_GRANTED }
