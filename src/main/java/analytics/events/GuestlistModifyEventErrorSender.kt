/*
 * Records a GuestlistAPIModifyEventException carrying the given message on the Crashlytics
 * instance from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPIModifyEventException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistModifyEventErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPIModifyEventException(message))
    }
}
