/*
 * Adds Context shortcuts to the default SharedPreferences; defaultPreferences forwards to
 * sharedPreferences, which asks PreferenceManager on every access.
 */
package app.flags3

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

fun Context.defaultPreferences(): SharedPreferences {
    return sharedPreferences
}

val Context.sharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)
