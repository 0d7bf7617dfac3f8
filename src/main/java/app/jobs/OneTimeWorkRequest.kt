package app.jobs

import androidx.work.ListenableWorker
import androidx.work.OverwritingInputMerger

class OneTimeWorkRequest
/**
 * Creates the request from its [Builder].
 *
 * @param builder The builder for this [OneTimeWorkRequest].
 */
internal constructor(builder: Builder) :
    WorkRequest(builder.id, builder.mWorkSpec, builder.tags) {

    /**
     * Builder for [OneTimeWorkRequest]s.
     */
    class Builder(workerClass: Class<out ListenableWorker>) :
        WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {

        init {
            // Set in init, so every builder starts with the overwriting input merger before the
            // caller configures anything.
            mWorkSpec.inputMergerClassName = OverwritingInputMerger::class.java.name
        }

        override fun getThis(): Builder {
            return this
        }

        override fun buildInternal(): OneTimeWorkRequest {
            // Backoff criteria combined with a device-idle constraint fail at build time with
            // IllegalArgumentException.
            if (mBackoffCriteriaSet && mWorkSpec.constraints.requiresDeviceIdle) {
                throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
            }
            return OneTimeWorkRequest(this)
        }
    }

    companion object {
        /**
         * Creates a default [OneTimeWorkRequest] for the given worker class.
         *
         * @param workerClass The [ListenableWorker] class to run
         * @return A [OneTimeWorkRequest] for the given worker class
         */
        @JvmStatic
        fun from(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest {
            // Applies only the builder defaults, including the overwriting input merger.
            return Builder(workerClass).build()
        }
    }
}
