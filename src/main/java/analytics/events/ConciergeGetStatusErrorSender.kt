/*
 * Records a ConciergeAPIGetStatusException carrying the given message on the Crashlytics instance
 * from Singletons.
 */
package analytics.events

import api.errors.ConciergeAPIGetStatusException
import app.holder.Singletons
import crashlytics.getCrashlytics

class ConciergeGetStatusErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(ConciergeAPIGetStatusException(message))
    }
}
