/*
 * Records a GuestlistAPICreateEventException carrying the given message on the Crashlytics
 * instance from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPICreateEventException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistCreateEventErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPICreateEventException(message))
    }
}
