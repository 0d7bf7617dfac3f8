/*
 * Records a GuestlistAPIGetEventException carrying the given message on the Crashlytics instance
 * from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPIGetEventException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistGetEventErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPIGetEventException(message))
    }
}
