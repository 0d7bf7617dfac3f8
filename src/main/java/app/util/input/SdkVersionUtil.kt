/*
 * Reports whether the device runs API 33 (TIRAMISU) or newer.
 */
package app.util.input

import android.os.Build

fun isApi33OrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
