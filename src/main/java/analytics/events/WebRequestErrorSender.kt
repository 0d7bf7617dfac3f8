/*
 * Records a WebRequestException built from the given message on the Singletons Crashlytics
 * instance.
 */
package analytics.events

import api.errors.WebRequestException
import app.holder.Singletons
import crashlytics.getCrashlytics

class WebRequestErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(WebRequestException(message))
    }
}
