/*
 * Records a GuestlistAPICreateGuestException carrying the given message on the Crashlytics
 * instance from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPICreateGuestException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistCreateGuestErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPICreateGuestException(message))
    }
}
