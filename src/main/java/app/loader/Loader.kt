package app.loader

import app.session6.Repository
import app.tasks.api.TaskSyncApi

/**
 * The session record of this install: when it was installed and first logged in, when it was
 * last opened and how many sessions it had, kept by the repository.
 */
class Loader(
    private val appVersion: String,
    private val repository: Repository
) : TaskSyncApi {

    /**
     * A session starts: an install or update of this version is recorded, then the session counted.
     */
    override fun markAsPending() {
        val now = System.currentTimeMillis()
        if (repository.isFreshInstall()) {
            repository.setAppInstallTimestamp(now)
            repository.setAppInstallVersion(appVersion)
        } else if (repository.hasVersionChanged(appVersion)) {
            repository.setAppUpdateTimestamp(now)
        }
        repository.setLastAppVersion(appVersion)
        repository.incrementSessionCount()
    }

    override fun getNextSyncId(): Long? = repository.getAppInstallTimestamp()

    override fun markAsSynced() = repository.setLastAppOpened(System.currentTimeMillis())

    override fun getPendingCount(): Long = repository.getSessionCount()

    override fun getLastSyncTime(): Long? = repository.getFirstLoginTimestamp()

    override fun clearSync() = repository.setFirstLoginTimestamp(System.currentTimeMillis())

    override fun getLastSyncId(): Long? = repository.getLastAppOpened()

    override fun getNextTaskId(): Long? = repository.getAppInstallTimestamp()

    /**
     * The session command MainViewModel runs at start and after five minutes away: a session starts.
     */
    override fun reset() = markAsPending()
}
