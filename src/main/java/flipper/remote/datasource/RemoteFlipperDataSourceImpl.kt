/*
 * Asks a remote experiment service to put the current session into a bucket of one experiment, and
 * reports the outcome through the tracking lambdas passed to the constructor.
 * getExperimentFromSession reads the session bucketing id first. With an id, it calls the service,
 * and any throwable from that block goes to handleExperimentError. Without an id, or when the
 * service returns null, reportMissingBucketingId sends the missing-id events. Every path except a
 * non-null service result returns null.
 */
package flipper.remote.datasource

import experiment.api.ExperimentService
import experiment.model.ExperimentError
import experiments.remote.ExperimentBucketInput
import experiments.remote.ExperimentRequestInput

import app.logging.AppLogger

import network.http.ServiceFactory

import retrofit2.HttpException

import java.io.Serializable
import java.net.ConnectException
import java.net.SocketTimeoutException

/**
 * trackInAnalytics takes a formatted message, trackInNativeError takes an ExperimentError, and
 * trackInNativeOk takes a key plus properties; each is called synchronously inside the request
 * flow.
 */
internal class RemoteFlipperDataSourceImpl(
    private val httpClient: ServiceFactory,
    private val baseUrl: String,
    private val sessionBucketingIdProvider: () -> String?,
    private val userBucketingIdProvider: () -> String?,
    private val trackInAnalytics: (message: String) -> Unit,
    private val trackInNativeError: (error: ExperimentError) -> Unit,
    private val trackInNativeOk: (apiKey: String, props: Map<String, Serializable>) -> Unit
) : FlipperRemoteDataSource {

    /**
     * The two analytics parameters are format strings and the two native parameters are event
     * keys; passing null for one of them turns off that one report.
     */
    override suspend fun getExperimentFromSession(
        experimentId: String,
        analyticsApiErrorTracking: String?,
        analyticsBucketingIdNotObtainedTracking: String?,
        nativeApiKey: String?,
        nativeBucketingIdNotObtainedKey: String?
    ): ExperimentRequestInput? {
        // The provider is read once per call, so picking up a changed id needs another call.
        val bucketingId = sessionBucketingIdProvider.invoke()
        if (bucketingId != null) {
            // runCatching catches any throwable from the log, service creation, the request or the
            // ok tracking, so a throwing trackInNativeOk also ends in the failure path.
            runCatching {
                AppLogger.forTag("Flipper")
                    .log("Request experiment from remote: Bucketing id: $bucketingId (session type). Experiment id: $experimentId")
                // The bucketing id is sent both as a call argument and as analytics_id inside the
                // input.
                createFlipperApi().run {
                    assignExperimentBucket(
                        experimentId = experimentId,
                        bucketingId = bucketingId,
                        input = ExperimentBucketInput(
                            analytics_id = bucketingId
                        )
                    )
                }.also { result ->
                    // The ok event is sent only for a non-null result and when a nativeApiKey is given.
                    if (result != null && nativeApiKey != null) {
                        // The key gets the suffix _ok: for example, a nativeApiKey of home_test is
                        // sent as home_test_ok with no properties.
                        trackInNativeOk("${nativeApiKey}_ok", emptyMap())
                    }
                }
            }
                .onSuccess { response ->
                    // A null result goes on to the missing bucketing id report below
                    if (response != null) return response
                }
                .onFailure { error ->
                    handleExperimentError(
                        th = error,
                        experimentId = experimentId,
                        bucketingId = bucketingId,
                        analyticsApiErrorTracking = analyticsApiErrorTracking,
                        nativeApiKey = nativeApiKey
                    )
                    // A failed request returns here, so it is never also reported as a missing
                    // bucketing id.
                    return null
                }
        }

        // Reached when the id is null or the request returned null. A throw while reporting, such
        // as a format string that does not match its arguments, goes to the same error handler.
        runCatching {
            reportMissingBucketingId(
                experimentId = experimentId,
                analyticsBucketingIdNotObtainedTracking = analyticsBucketingIdNotObtainedTracking,
                nativeBucketingIdNotObtainedKey = nativeBucketingIdNotObtainedKey
            )
        }
            .onFailure { error ->
                handleExperimentError(
                    th = error,
                    experimentId = experimentId,
                    bucketingId = bucketingId,
                    analyticsApiErrorTracking = analyticsApiErrorTracking,
                    nativeApiKey = nativeApiKey
                )
            }

        return null
    }

    /**
     * httpClient is asked for the service on every request, with baseUrl as its root.
     */
    private fun createFlipperApi() = httpClient.create(ExperimentService::class.java, baseUrl)

    private fun handleExperimentError(
        th: Throwable,
        experimentId: String,
        bucketingId: String?,
        analyticsApiErrorTracking: String?,
        nativeApiKey: String?
    ) {
        // The format string gets the bucketing id first and the experiment id second: for example,
        // %s:%s with b7 and exp1 gives b7:exp1. A null id prints as null.
        analyticsApiErrorTracking?.let { formatMessageWithExperimentId ->
            val message = String.format(
                formatMessageWithExperimentId,
                bucketingId,
                experimentId
            )
            trackInAnalytics(message)
        }
        // Only the HTTP branch adds a status code and error body; the other branches differ only
        // by their type label: Timeout, Connect or Unknown.
        when (th) {
            is HttpException -> {
                AppLogger.forTag("Flipper")
                    .log("Experiment fails (session type): HttpException: $th, Response: ${th.response()}")
                // Without a nativeApiKey, the failure is only logged and, if a format string was
                // given, sent to analytics.
                nativeApiKey?.let {
                    trackInNativeError(
                        ExperimentError.Failure(
                            apiKey = nativeApiKey,
                            message = th.localizedMessage,
                            type = "Http",
                            code = th.code(),
                            errorBody = th.response()?.errorBody()?.string(),
                            bucketingId = bucketingId
                        )
                    )
                }
            }
            is SocketTimeoutException -> {
                AppLogger.forTag("Flipper")
                    .log("Experiment fails (session type): SocketTimeoutException: ${th.localizedMessage}.")
                nativeApiKey?.let {
                    trackInNativeError(
                        ExperimentError.Failure(
                            apiKey = nativeApiKey,
                            message = th.localizedMessage,
                            type = "Timeout",
                            bucketingId = bucketingId
                        )
                    )
                }
            }
            is ConnectException -> {
                AppLogger.forTag("Flipper")
                    .log("Experiment fails (session type): ConnectException: ${th.localizedMessage}.")
                nativeApiKey?.let {
                    trackInNativeError(
                        ExperimentError.Failure(
                            apiKey = nativeApiKey,
                            message = th.localizedMessage,
                            type = "Connect",
                            bucketingId = bucketingId
                        )
                    )
                }
            }
            else -> {
                AppLogger.forTag("Flipper")
                    .log("Experiment fails (session type): $th")
                nativeApiKey?.let {
                    trackInNativeError(
                        ExperimentError.Failure(
                            apiKey = nativeApiKey,
                            message = th.localizedMessage,
                            type = "Unknown",
                            bucketingId = bucketingId
                        )
                    )
                }
            }
        }
    }

    /**
     * The analytics message uses the literal text null in place of the bucketing id, keeping the
     * same two-argument layout as the API error message.
     */
    private fun reportMissingBucketingId(
        experimentId: String,
        analyticsBucketingIdNotObtainedTracking: String?,
        nativeBucketingIdNotObtainedKey: String?
    ) {
        AppLogger.forTag("Flipper")
            .log("Request experiment from remote (session type): Bucketing id is null, so we avoid call to Flipper. Experiment id: $experimentId")

        analyticsBucketingIdNotObtainedTracking?.let { formatMessageWithExperimentId ->
            val message = String.format(
                formatMessageWithExperimentId,
                "null",
                experimentId
            )
            trackInAnalytics(message)
        }
        // Sends BucketingIdMissing rather than Failure, so these reports stay apart from request
        // failures.
        nativeBucketingIdNotObtainedKey?.let {
            trackInNativeError(ExperimentError.BucketingIdMissing(apiKey = it))
        }
    }
}
