/*
 * Holds a context, an API string, a lazily resolved RemoteConfig and an optional fragment name as
 * private state.
 */
package app.flags3

import android.content.Context

class TrackingConfig(
    private val context: Context,
    private val prodApi: String,
    private val defaultValues: Lazy<RemoteConfig>,
    private val trackingLogFragmentName: String?
) {

    fun flush() {}

    fun reset() {}
}
