/*
 * Combines several constraint controllers into one verdict per WorkSpec and passes it to an
 * optional callback. replace hands the new set to every controller, and the controllers report
 * back through onConstraintsMet or onConstraintsNotMet. Met reports are checked again against all
 * controllers by isUnconstrained, so a spec passes only when no controller still constrains it.
 * One lock serializes these paths with replace and reset.
 */
package constraints

import app.jobs.DisplayEngine
import controllers.BatteryChargingController
import controllers.BatteryNotLowController
import controllers.ConstraintController
import controllers.NetworkConnectedController
import controllers.NetworkMeteredController
import controllers.NetworkNotRoamingController
import controllers.NetworkUnmeteredController
import controllers.StorageNotLowController
import model.WorkSpec
import work.constraints.ConstraintTrackers

/**
 * Tracks whether all constraints are met for the [WorkSpec]s supplied by [replace] and
 * reports the results to the [WorkConstraintsCallback].
 */
class WorkConstraintsTracker internal constructor(
    private val callback: WorkConstraintsCallback?,
    private val constraintControllers: Array<ConstraintController<*>>
) : WorkConstraintsSource, ConstraintController.OnConstraintUpdatedCallback {

    /**
     * Every method below holds this lock, so controller reports never interleave with replace or
     * reset.
     */
    private val lock = Any()

    /**
     * @param trackers Supplies the trackers observed by each constraint controller.
     */
    constructor(
        trackers: ConstraintTrackers,
        callback: WorkConstraintsCallback?
    ) : this(
        callback,
        arrayOf(
            BatteryChargingController(trackers.batteryCharging),
            BatteryNotLowController(trackers.batteryNotLow),
            StorageNotLowController(trackers.storageNotLow),
            NetworkConnectedController(trackers.networkState),
            NetworkNotRoamingController(trackers.networkState),
            NetworkMeteredController(trackers.networkState),
            NetworkUnmeteredController(trackers.networkState)
        )
    )

    override fun replace(workSpecs: Iterable<WorkSpec>) {
        synchronized(lock) {
            // Detaching first keeps controllers from reporting back while the set is only partly
            // replaced.
            constraintControllers.forEach { it.callback = null }
            constraintControllers.forEach { it.replace(workSpecs) }
            // Reattaching afterwards routes the controllers' later reports for the new set here.
            constraintControllers.forEach { it.callback = this }
        }
    }

    override fun onConstraintsMet(workSpecs: List<WorkSpec>) {
        synchronized(lock) {
            val unconstrainedTrackedWorkSpecs = mutableListOf<WorkSpec>()
            for (workSpec in workSpecs) {
                // A single met report is not enough: if one controller reports met while another
                // still constrains the spec, the spec is dropped.
                if (isUnconstrained(workSpec.id)) {
                    unconstrainedTrackedWorkSpecs.add(workSpec)
                }
            }

            unconstrainedTrackedWorkSpecs.forEach {
                DisplayEngine.logger.debug(TAG, "Constraints met for $it")
            }
            // The list can be empty when every reported spec is still constrained.
            callback?.onAllConstraintsMet(unconstrainedTrackedWorkSpecs)
        }
    }

    override fun onConstraintsNotMet(workSpecs: List<WorkSpec>) {
        synchronized(lock) {
            // This is forwarded unfiltered, so one failing controller is enough to report not met.
            callback?.onAllConstraintsNotMet(workSpecs)
        }
    }

    /**
     * @param workSpecId to be checked for constraints
     * @return `true` if no [ConstraintController] constrains the work spec.
     */
    fun isUnconstrained(workSpecId: String): Boolean {
        synchronized(lock) {
            // The loop stops at the first constraining controller, so only that one is logged.
            var constrained: ConstraintController<*>? = null
            for (controller in constraintControllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    constrained = controller
                    break
                }
            }
            if (constrained != null) {
                DisplayEngine.logger.debug(
                    TAG,
                    "Work $workSpecId constrained by ${constrained.javaClass.simpleName}"
                )
            }
            // This is true only if no controller matched, and every id passes when the array is
            // empty.
            return constrained == null
        }
    }

    override fun reset() {
        synchronized(lock) {
            constraintControllers.forEach { it.reset() }
        }
    }
}
