/*
 * Records a HomeDirectoryAPIGetHomeException carrying the given message on the Crashlytics
 * instance from Singletons.
 */
package analytics.events

import api.errors.HomeDirectoryAPIGetHomeException
import app.holder.Singletons
import crashlytics.getCrashlytics

class HomeDirectoryGetHomeErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(HomeDirectoryAPIGetHomeException(message))
    }
}
