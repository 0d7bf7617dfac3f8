/*
 * Records a GenericException built from the message on the Singletons Crashlytics instance.
 */
package analytics.events

import api.errors.GenericException
import app.holder.Singletons
import crashlytics.getCrashlytics

class GenericErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(GenericException(message))
    }
}
