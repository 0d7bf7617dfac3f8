/*
 * Runtime API level checks, each true when the device runs at least Android 10, 11, 13 or 14
 * respectively.
 */
package com.bravatec.android.lib.android.extensions

import android.os.Build

val isQOrGreater: Boolean
    inline get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

val isRedVelvetOrGreater: Boolean
    inline get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

val isTiramisuOrGreater: Boolean
    inline get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

val isUpsideDownCakeOrGreater: Boolean
    inline get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
