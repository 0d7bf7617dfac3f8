/*
 * Records a GuestlistAPIDeleteEventException carrying the given message on the Crashlytics
 * instance from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPIDeleteEventException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistDeleteEventErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPIDeleteEventException(message))
    }
}
