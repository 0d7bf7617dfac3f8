/*
 * Records a VendorsDirectoryAPIGetFavouritesException carrying the given message on the
 * Crashlytics instance obtained from Singletons each call.
 */
package analytics.events

import api.errors.VendorsDirectoryAPIGetFavouritesException
import app.holder.Singletons
import crashlytics.getCrashlytics

class VendorsDirectoryGetFavouritesErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(VendorsDirectoryAPIGetFavouritesException(message))
    }
}
