package experiment.model

/**
 * A failed experiment lookup as reported to native tracking under the event key apiKey.
 */
sealed class ExperimentError(open val apiKey: String) {

    /** The request failed; type names the failure (Http, Timeout, Connect, Unknown). */
    data class Failure(
        override val apiKey: String,
        val message: String?,
        val type: String,
        val code: Int? = null,
        val errorBody: String? = null,
        val bucketingId: String? = null
    ) : ExperimentError(apiKey)

    /** No bucketing ID was available, so no request was made. */
    data class BucketingIdMissing(override val apiKey: String) : ExperimentError(apiKey)
}
