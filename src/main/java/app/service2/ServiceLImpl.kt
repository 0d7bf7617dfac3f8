package app.service2

import app.tasks.api.TaskSyncApi
import session.provider.ServiceL

class ServiceLImpl(private val sessionRepository: TaskSyncApi) : ServiceL {
    override fun invoke(): Long? = sessionRepository.getLastSyncTime()
}
