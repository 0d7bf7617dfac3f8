/*
 * Records a GuestlistAPICreateGroupException carrying the given message on the Crashlytics
 * instance from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPICreateGroupException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistCreateGroupErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPICreateGroupException(message))
    }
}
