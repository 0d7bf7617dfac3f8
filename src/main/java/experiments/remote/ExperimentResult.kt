/*
 * The outcome for one experiment key. A success holds only the key; an error adds a reason, a
 * message and an optional HTTP code, body and bucketing id.
 */
package experiments.remote

sealed class ExperimentResult(
    open val key: String
) {
    class ExperimentSuccess(
        override val key: String
    ) : ExperimentResult(key)

    class ExperimentError(
        override val key: String,
        val message: String?,
        val reason: String,
        val httpCode: Int? = null,
        val errorBody: String? = null,
        val bucketingId: String? = null
    ) : ExperimentResult(key)
}
