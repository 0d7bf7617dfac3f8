package experiment.api

import experiments.remote.ExperimentBucketInput
import experiments.remote.ExperimentRequestInput
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ExperimentService {

    /**
     * Both path segments are filled from the Path parameters, and the input is sent as the
     * request body.
     */
    @POST("experiments/{experimentId}/{bucketingId}")
    suspend fun assignExperimentBucket(
        @Path("experimentId") experimentId: String,
        @Path("bucketingId") bucketingId: String,
        @Body input: ExperimentBucketInput
    ): ExperimentRequestInput
}
