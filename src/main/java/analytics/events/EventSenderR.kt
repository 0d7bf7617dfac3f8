package analytics.events

import api.errors.VendorsDirectoryAPISearchDirectoryException
import app.holder.Singletons
import crashlytics.getCrashlytics

class EventSenderR() {
    fun send(message: String) {
        // Records a vendor directory search failure as a non-fatal report.
        Singletons.getCrashlytics().recordException(VendorsDirectoryAPISearchDirectoryException(message))
    }
}
