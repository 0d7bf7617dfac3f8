/*
 * Records a GuestlistAPIGetHomeException carrying the given message on the Crashlytics instance
 * from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPIGetHomeException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistGetHomeErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPIGetHomeException(message))
    }
}
