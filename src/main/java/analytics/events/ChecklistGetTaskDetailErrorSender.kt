/*
 * Records a ChecklistAPIGetTaskDetailException carrying the given message on the Crashlytics
 * instance obtained from Singletons.
 */
package analytics.events

import api.errors.ChecklistAPIGetTaskDetailException
import app.holder.Singletons
import crashlytics.getCrashlytics

class ChecklistGetTaskDetailErrorSender() {
    fun send(message: String) {
        Singletons.getCrashlytics().recordException(ChecklistAPIGetTaskDetailException(message))
    }
}
