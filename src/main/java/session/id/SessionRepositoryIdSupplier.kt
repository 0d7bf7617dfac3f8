/*
 * Answers each call with the sync API's last sync id, which may be null.
 */
package session.id

import app.tasks.api.TaskSyncApi

class SessionRepositoryIdSupplier(
    val sessionRepository: TaskSyncApi
) : SessionIdSupplier {

    override operator fun invoke(): Long? {
        return sessionRepository.getLastSyncId()
    }
}
