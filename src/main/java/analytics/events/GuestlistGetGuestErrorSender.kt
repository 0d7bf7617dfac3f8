/*
 * Records a GuestlistAPIGetGuestException carrying the given message on the Crashlytics instance
 * from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPIGetGuestException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistGetGuestErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPIGetGuestException(message))
    }
}
