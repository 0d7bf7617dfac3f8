/*
 * Contract for resolving an experiment by id, taking four optional nullable strings; getExperiment
 * also has a timeout switch that defaults to on, and isControlVariant answers from the resolved
 * experiment.
 */
package flipper

import experiment.Experiment

interface FlipperManager {
    suspend fun isControlVariant(experimentId: String, analyticsApiErrorTracking: String? = null, analyticsBucketingIdNotObtainedTracking: String? = null, nativeApiKey: String? = null, nativeBucketingIdNotObtainedKey: String? = null): Boolean
    suspend fun getExperiment(experimentId : String, analyticsApiErrorTracking: String? = null, analyticsBucketingIdNotObtainedTracking: String? = null, nativeApiKey: String? = null, nativeBucketingIdNotObtainedKey: String? = null, hasTimeout: Boolean = true): Experiment?
}
