package constraints

import model.WorkSpec

/**
 * Sets which WorkSpecs are tracked for constraints and resets controller state.
 */
interface WorkConstraintsSource {
    /**
     * Replaces the current set of tracked [WorkSpec]s with the parameter set.
     *
     * @param workSpecs New set of [WorkSpec]s to track.
     */
    fun replace(workSpecs: Iterable<WorkSpec>)

    /**
     * Resets the current state in the constraint controllers.
     */
    fun reset()
}
