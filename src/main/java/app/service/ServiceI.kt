package app.service

import app.tasks.api.TaskSyncApi

/**
 * A holder of the session record, as injected by the session module.
 */
interface ServiceI

class ServiceIImpl(private val sessionRepository: TaskSyncApi) : ServiceI
