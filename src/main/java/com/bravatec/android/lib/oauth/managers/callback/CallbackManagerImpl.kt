/*
 * Keeps one callback per request code and forwards each activity result first to Facebook's
 * callback manager, then to the matching registered callback, if there is one.
 */
package com.bravatec.android.lib.oauth.managers.callback

import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.facebook.CallbackManager as FacebookCallbackManager

internal class CallbackManagerImpl : CallbackManager, KoinComponent {

    private val callbacks: MutableMap<Int, (Int, Intent?) -> Unit> = hashMapOf()

    /**
     * This is injected lazily, so Koin must be started before the first onActivityResult call.
     */
    private val callbackManager: FacebookCallbackManager by inject()

    override fun addCallback(requestCode: Int, callback: (Int, Intent?) -> Unit) {
        // Registering the same request code again replaces the earlier callback.
        callbacks[requestCode] = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // A request code with no callback is ignored here, but Facebook still saw the result.
        callbacks[requestCode]?.invoke(resultCode, data)
    }

    override fun removeCallback(requestCode: Int) {
        callbacks.remove(requestCode)
    }
}
