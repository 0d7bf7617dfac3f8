/*
 * Records a VendorsDirectoryAPIGetCategoriesException carrying the given message on the
 * Crashlytics instance obtained from Singletons each call.
 */
package analytics.events

import api.errors.VendorsDirectoryAPIGetCategoriesException
import app.holder.Singletons
import crashlytics.getCrashlytics

class VendorsDirectoryGetCategoriesErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(VendorsDirectoryAPIGetCategoriesException(message))
    }
}
