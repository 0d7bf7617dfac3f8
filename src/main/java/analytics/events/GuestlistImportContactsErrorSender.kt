/*
 * Records a GuestlistAPIImportContactsException carrying the given message on the Crashlytics
 * instance obtained from Singletons.
 */
package analytics.events

import api.errors.GuestlistAPIImportContactsException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GuestlistImportContactsErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GuestlistAPIImportContactsException(message))
    }
}
