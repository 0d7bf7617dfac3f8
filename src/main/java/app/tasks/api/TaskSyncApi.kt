/*
 * Declares operations on sync state: pending and synced marks, counts, ids, times, clearing and
 * reset.
 */
package app.tasks.api

interface TaskSyncApi {

    fun markAsPending()

    fun getNextSyncId(): Long?

    fun markAsSynced()

    fun getPendingCount(): Long

    fun getLastSyncTime(): Long?

    fun getNextTaskId(): Long?

    fun getLastSyncId(): Long?

    fun clearSync()

    fun reset()
}
