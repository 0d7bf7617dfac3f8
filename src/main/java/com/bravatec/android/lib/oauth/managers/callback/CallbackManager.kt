/*
 * Routes activity results to callbacks keyed by request code, which must be registered before the
 * result arrives.
 */
package com.bravatec.android.lib.oauth.managers.callback

import android.content.Intent

internal interface CallbackManager {
    fun addCallback(requestCode: Int, callback: (Int, Intent?) -> Unit)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun removeCallback(requestCode: Int)
}
