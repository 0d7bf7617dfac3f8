package app.work

import android.os.Build
import androidx.work.Data
import androidx.work.impl.workers.ConstraintTrackingWorker
import model.WorkSpec
import scheduler.WorkScheduler

/**
 * Below API 26 the work spec is routed through [applyConstraintTrackingWorker].
 */
fun adjustForSdk(
    schedulers: List<WorkScheduler>,
    workSpec: WorkSpec,
): WorkSpec {
    // API 26 is Android 8.0 (Oreo).
    val isBeforeOreo = Build.VERSION.SDK_INT < 26
    return if (isBeforeOreo) applyConstraintTrackingWorker(workSpec) else workSpec
}

/**
 * When battery or storage constraints are set, the worker is replaced by
 * [ConstraintTrackingWorker] and the original worker class name is kept in the input data.
 */
fun applyConstraintTrackingWorker(workSpec: WorkSpec): WorkSpec {
    val constraints = workSpec.constraints
    val className = workSpec.workerClassName
    return when {
        // Specs that already run ConstraintTrackingWorker pass through, so the stored class name
        // is never replaced by the tracking worker's own name.
        className == ConstraintTrackingWorker::class.java.name -> workSpec
        constraints.requiresBatteryNotLow || constraints.requiresStorageNotLow -> {
            // Existing input is copied first, so an input key with the same name is overwritten.
            val newData = Data.Builder()
                .putAll(workSpec.input)
                .putString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", className)
                .build()
            // All other fields are kept.
            workSpec.copy(
                workerClassName = ConstraintTrackingWorker::class.java.name,
                input = newData
            )
        }
        else -> workSpec
    }
}
