/*
 * Groups the four constraint trackers: battery charging, battery not low, network state and
 * storage not low. Any tracker not passed in is built from the application context and the one
 * shared task executor. @JvmOverloads lets Java callers omit trailing trackers to get these
 * defaults.
 */
package work.constraints

import android.content.Context
import work.network.NetworkState
import work.taskexecutor.TaskExecutor

class ConstraintTrackers @JvmOverloads constructor(
    context: Context,
    taskExecutor: TaskExecutor,
    val batteryChargingTracker: ConstraintTracker<Boolean> = BatteryChargingTracker(
        context = context.applicationContext,
        taskExecutor = taskExecutor
    ),
    val batteryNotLowTracker: BatteryNotLowTracker = BatteryNotLowTracker(
        context = context.applicationContext,
        taskExecutor = taskExecutor
    ),
    val networkStateTracker: ConstraintTracker<NetworkState> = NetworkStateTracker.create(
        context = context.applicationContext,
        taskExecutor = taskExecutor
    ),
    val storageNotLowTracker: ConstraintTracker<Boolean> = StorageNotLowTracker(
        context = context.applicationContext,
        taskExecutor = taskExecutor
    )
)
