/*
 * Declares one suspend call that fetches an experiment for the current session by id, given
 * optional analytics and native tracking strings, and may return null.
 */
package flipper.remote.datasource

import experiments.remote.ExperimentRequestInput

interface FlipperRemoteDataSource {
    suspend fun getExperimentFromSession(
            experimentId: String,
            analyticsApiErrorTracking: String?,
            analyticsBucketingIdNotObtainedTracking: String?,
            nativeApiKey: String?,
            nativeBucketingIdNotObtainedKey: String?
    ): ExperimentRequestInput?
}
