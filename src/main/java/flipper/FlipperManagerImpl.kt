/*
 * Resolves experiments cache first. It returns a non-expired local entry when there is one;
 * otherwise it asks the remote source, by default within 4000 ms. A remote result is saved
 * locally, stamped with the current time, before it is returned, so the next call for the same id
 * can be served from the cache. A missing result (no cache entry, a null remote answer or a
 * timeout) comes back as null. isControlVariant goes through getExperiment and counts that null as
 * the control variant.
 */
package flipper

import app.flipper.local.ExperimentDataSource
import app.flipper.model.Experiment as LocalExperiment
import experiment.Experiment
import flipper.remote.datasource.FlipperRemoteDataSource
import experiments.remote.ExperimentRequestInput
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class FlipperManagerImpl(private val remoteFlipperDS : FlipperRemoteDataSource, private val localFlipperDS : ExperimentDataSource) : FlipperManager {

    override suspend fun isControlVariant(experimentId: String, analyticsApiErrorTracking: String?, analyticsBucketingIdNotObtainedTracking: String?, nativeApiKey: String?, nativeBucketingIdNotObtainedKey: String?): Boolean {
        // No hasTimeout argument is passed, so the interface default of true applies and the
        // remote lookup is time-bounded. A null experiment yields true, so a failed or slow lookup
        // falls back to control.
        return getExperiment(experimentId, analyticsApiErrorTracking, analyticsBucketingIdNotObtainedTracking, nativeApiKey, nativeBucketingIdNotObtainedKey)?.isControlVariant() ?: true
    }

    override suspend fun getExperiment(experimentId: String, analyticsApiErrorTracking: String?, analyticsBucketingIdNotObtainedTracking: String?, nativeApiKey: String?, nativeBucketingIdNotObtainedKey: String?, hasTimeout: Boolean): Experiment? {
        // On a cache hit the method returns here and the remote source is never contacted.
        val localExperiment = localFlipperDS.getNonExpired(experimentId)

        if (localExperiment != null) {
            return localExperiment.toExperiment()
        }

        // When the timeout fires, withTimeoutOrNull cancels the remote call and gives null. The
        // elvis below treats that the same as a null remote answer: it returns null and saves
        // nothing.
        val remoteExperiment = when (hasTimeout) {
            true -> {
                // remote lookup bounded by a 4000 ms timeout
                withTimeoutOrNull(4000L) {
                    remoteFlipperDS.getExperimentFromSession(
                        experimentId,
                        analyticsApiErrorTracking,
                        analyticsBucketingIdNotObtainedTracking,
                        nativeApiKey,
                        nativeBucketingIdNotObtainedKey
                    )
                }
            }
            else -> {
                remoteFlipperDS.getExperimentFromSession(
                    experimentId,
                    analyticsApiErrorTracking,
                    analyticsBucketingIdNotObtainedTracking,
                    nativeApiKey,
                    nativeBucketingIdNotObtainedKey
                )
            }
        } ?: return null

        Timber
            .tag("Flipper")
            .d("Experiment $experimentId obtained from remote: $remoteExperiment. Saving to local")

        // Saving happens before the return, so the entry is already cached when the caller gets
        // the result; whether it counts as expired later is decided by the local source.
        localFlipperDS.save(remoteExperiment.toLocalExperiment())

        return remoteExperiment.toExperiment()
    }

    /**
     * Copies the cached fields, matching the remote mapping so both paths yield the same fields.
     */
    private fun LocalExperiment.toExperiment(): Experiment {
        return Experiment(bucketingId = bucketingId, bucketingIdType = bucketingIdType, createdAt = createdAt, experimentId = experimentId, variantId = variantId, updatedAt = updatedAt, variantName = variantName)
    }

    private fun ExperimentRequestInput.toExperiment(): Experiment {
        return Experiment(bucketingId = bucketingId, bucketingIdType = bucketingIdType, createdAt = createdAt, experimentId = experimentId, updatedAt = updatedAt, variantId = variantId, variantName = variantName)
    }

    /**
     * insertedAt is the only field not copied from the remote input; it is the save time in
     * milliseconds.
     */
    private fun ExperimentRequestInput.toLocalExperiment(): LocalExperiment {
        return LocalExperiment(bucketingId = bucketingId, bucketingIdType = bucketingIdType, createdAt = createdAt, experimentId = experimentId, updatedAt = updatedAt, variantId = variantId, variantName = variantName, insertedAt = System.currentTimeMillis())
    }
}
