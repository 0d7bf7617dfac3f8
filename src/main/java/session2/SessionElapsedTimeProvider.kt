/*
 * Each call delegates to TaskSyncApi.getPendingCount and returns its result unchanged.
 */
package session2

import app.tasks.api.TaskSyncApi

internal class SessionElapsedTimeProvider(private val sessionRepository: TaskSyncApi) : ElapsedTimeProvider {
    override fun invoke(): Long =
        sessionRepository.getPendingCount()
}
