/*
 * Implements the preference provider on Android SharedPreferences. It opens the default store when
 * the name is null or empty, and a private named file otherwise. Each public method first resolves
 * the store through getPreferences. Reads then pass a key-presence check, and writes go through an
 * editor that is committed at once. Empty keys are ignored, so reads return the default value and
 * writes or removals change nothing.
 */
package com.bravatec.android.lib.preferences.providers

import android.content.Context
import android.content.SharedPreferences
import app.logging.AppLogger
import androidx.preference.PreferenceManager

class PreferencesProviderImpl(val context: Context) : PreferencesProvider {

    // The default preferences are used when no file name is given.
    private fun getPreferences(name: String?): SharedPreferences? =
        PreferenceManager.getDefaultSharedPreferences(context).takeIf { name.isNullOrEmpty() }
            ?: context.getSharedPreferences(name, 0)

    /**
     * Returns null for an empty key, so every put method silently skips the write.
     */
    private fun getPreferencesEditor(name: String?, key: String): SharedPreferences.Editor? =
        getPreferences(name)?.takeIf { key.isNotEmpty() }?.edit()

    /**
     * Non-null only when the key is non-empty and already stored. This lets getters return
     * defaultValue for missing keys and lets remove skip absent keys.
     */
    private fun getPreferencesIfContains(name: String?, key: String): SharedPreferences? =
        getPreferences(name)?.takeIf { key.isNotEmpty() && it.contains(key) }

    override fun contains(name: String?, key: String): Boolean =
        getPreferences(name)?.takeIf { key.isNotEmpty() }?.contains(key) ?: false

    /**
     * For example, getBoolean(key = "x", defaultValue = true) on a store without x returns true
     * through the elvis branch.
     */
    override fun getBoolean(name: String?, key: String, defaultValue: Boolean): Boolean =
        getPreferencesIfContains(name, key)?.getBoolean(key, defaultValue) ?: defaultValue

    override fun getFloat(name: String?, key: String, defaultValue: Float): Float =
        getPreferencesIfContains(name, key)?.getFloat(key, defaultValue) ?: defaultValue

    override fun getInt(name: String?, key: String, defaultValue: Int): Int =
        getPreferencesIfContains(name, key)?.getInt(key, defaultValue) ?: defaultValue

    override fun getLong(name: String?, key: String, defaultValue: Long): Long =
        getPreferencesIfContains(name, key)?.getLong(key, defaultValue) ?: defaultValue

    override fun getString(name: String?, key: String, defaultValue: String?): String? =
        getPreferencesIfContains(name, key)?.getString(key, defaultValue) ?: defaultValue

    /**
     * Copies the entries whose key starts with keyPrefix into a read-only map. An empty prefix
     * matches every key.
     */
    override fun getStringsWithPrefix(name: String?, keyPrefix: String): Map<String, Any?> =
        mutableMapOf<String, Any?>()
            .apply {
                getPreferences(name)?.all?.forEach {
                    if (it.key.startsWith(keyPrefix)) {
                        put(it.key, it.value)
                    }
                }
            }
            .toMap()

    /**
     * Logs one line per entry and labels the store with its name, or Default when the name is
     * null. An empty name reads the default store but is logged with an empty label.
     */
    override fun print(name: String?) {
        getPreferences(name)?.all?.forEach {
            AppLogger.log("Preferences ${name ?: "Default"}: ${it.key} : ${it.value}")
        }
    }

    override fun putBoolean(name: String?, key: String, value: Boolean) {
        getPreferencesEditor(name, key)?.let {
            it.putBoolean(key, value)
            // commit writes synchronously, and its Boolean result is ignored.
            it.commit()
        }
    }

    override fun putFloat(name: String?, key: String, value: Float) {
        getPreferencesEditor(name, key)?.let {
            it.putFloat(key, value)
            it.commit()
        }
    }

    override fun putInt(name: String?, key: String, value: Int) {
        getPreferencesEditor(name, key)?.let {
            it.putInt(key, value)
            it.commit()
        }
    }

    override fun putLong(name: String?, key: String, value: Long) {
        getPreferencesEditor(name, key)?.let {
            it.putLong(key, value)
            it.commit()
        }
    }

    override fun putString(name: String?, key: String, value: String?) {
        getPreferencesEditor(name, key)?.let {
            it.putString(key, value)
            it.commit()
        }
    }

    /**
     * A missing or empty key does nothing, because getPreferencesIfContains returns null before
     * edit is reached.
     */
    override fun remove(name: String?, key: String) {
        getPreferencesIfContains(name, key)
            ?.edit()
            ?.remove(key)
            ?.commit()
    }

    /**
     * Each key gets its own edit and commit, so removing N keys costs N synchronous writes.
     */
    override fun remove(name: String?, vararg keys: String) {
        keys.forEach { key ->
            remove(name, key)
        }
    }
}
