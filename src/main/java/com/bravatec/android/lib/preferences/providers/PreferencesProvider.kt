/*
 * Declares typed reads and writes, removal, prefix lookup and logging over key-value preference
 * stores chosen by an optional name. Every getter takes a fallback value, which defaults to false,
 * zero or null.
 */
package com.bravatec.android.lib.preferences.providers

interface PreferencesProvider {
    fun contains(name: String? = null, key: String): Boolean
    fun getBoolean(name: String? = null, key: String, defaultValue: Boolean = false): Boolean
    fun getFloat(name: String? = null, key: String, defaultValue: Float = 0f): Float
    fun getInt(name: String? = null, key: String, defaultValue: Int = 0): Int
    fun getLong(name: String? = null, key: String, defaultValue: Long = 0L): Long
    fun getString(name: String? = null, key: String, defaultValue: String? = null): String?
    fun getStringsWithPrefix(name: String? = null, keyPrefix: String): Map<String, Any?>
    fun print(name: String? = null)
    fun putBoolean(name: String? = null, key: String, value: Boolean)
    fun putFloat(name: String? = null, key: String, value: Float)
    fun putInt(name: String? = null, key: String, value: Int)
    fun putLong(name: String? = null, key: String, value: Long)
    fun putString(name: String? = null, key: String, value: String?)
    fun remove(name: String? = null, key: String)
    /**
     * Removes several keys from one store in a single call, each handled like the single-key
     * remove.
     */
    fun remove(name: String? = null, vararg keys: String)
}
