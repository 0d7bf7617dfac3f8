/*
 * Records a VendorsDirectoryAPISearchDirectoryException carrying the given message on the
 * Crashlytics instance from Singletons.
 */
package analytics.events

import api.errors.VendorsDirectoryAPISearchDirectoryException
import app.holder.Singletons
import crashlytics.getCrashlytics

class VendorsDirectorySearchErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(VendorsDirectoryAPISearchDirectoryException(message))
    }
}
