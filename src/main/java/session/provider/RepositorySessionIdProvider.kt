/*
 * Supplies the session id by asking TaskSyncApi for its next sync id, which may be null.
 */
package session.provider

import app.tasks.api.TaskSyncApi

class RepositorySessionIdProvider(
    private val sessionRepository: TaskSyncApi
) : SessionIdProvider {

    override fun invoke(): Long? = sessionRepository.getNextSyncId()
}
