package experiment.api

import experimentmodel.ExperimentBucketInput
import experimentmodel.ExperimentRequestInput
import sv0.a_2
import sv0.o_2
import sv0.s_2

interface ExperimentService {

    /**
     * Both path segments are filled from the s_2 parameters, and the input is sent as the a_2
     * body.
     */
    @o_2("experiments/{experimentId}/{bucketingId}")
    suspend fun assignExperimentBucket(
        @s_2("experimentId") experimentId: String,
        @s_2("bucketingId") bucketingId: String,
        @a_2 input: ExperimentBucketInput
    ): ExperimentRequestInput
}
