/*
 * Records a VendorsDirectoryAPIGetMessagesException carrying the given message on the Crashlytics
 * instance obtained from Singletons.
 */
package analytics.events

import api.errors.VendorsDirectoryAPIGetMessagesException
import app.holder.Singletons
import crashlytics.getCrashlytics

class VendorsDirectoryGetMessagesErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(VendorsDirectoryAPIGetMessagesException(message))
    }
}
