/*
 * Records a ChecklistAPIGetHomeException carrying the given message on the Crashlytics instance
 * from Singletons.
 */
package analytics.events

import api.errors.ChecklistAPIGetHomeException
import app.holder.Singletons
import crashlytics.getCrashlytics

class ChecklistGetHomeErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(ChecklistAPIGetHomeException(message))
    }
}
