/*
 * Answers the first-login timestamp query with the sync API's last sync time, which may be null.
 */
package app.service2

import app.tasks.api.TaskSyncApi
import session.provider.GetFirstLoginTimestampUseCase

class GetFirstLoginTimestampUseCaseImpl(private val sessionRepository: TaskSyncApi) : GetFirstLoginTimestampUseCase {
    override fun invoke(): Long? = sessionRepository.getLastSyncTime()
}
