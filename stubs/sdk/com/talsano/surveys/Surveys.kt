// Stand-in for the talsano surveys SDK (not served by any registry): it records that it was
// initialized and the events sent to it, and shows no survey.
package com.talsano.surveys

import android.content.Context

object Surveys {

    var isInitialized = false
        private set

    val sentEvents = mutableListOf<String>()

    @JvmStatic
    fun initialize(context: Context, enableLogging: Boolean) {
        isInitialized = true
    }

    @JvmStatic
    fun sendEvent(eventName: String) {
        sentEvents.add(eventName)
    }
}
