/*
 * Clears sync state only when the repository reports no last sync time.
 */
package app.session4

import app.tasks.api.TaskSyncApi

class ClearSessionTask(private val sessionRepository: TaskSyncApi) : SessionTask {

    override fun invoke() {
        sessionRepository.getLastSyncTime() ?: sessionRepository.clearSync()
    }
}
