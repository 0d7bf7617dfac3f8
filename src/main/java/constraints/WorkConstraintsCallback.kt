package constraints

import model.WorkSpec

/**
 * Callback to respond to changes in whether or not each [WorkSpec] in the set it started off
 * tracking has met constraints.
 */
interface WorkConstraintsCallback {
    /**
     * Invoked when tracked WorkSpecs have all their constraints met.
     *
     * @param workSpecs A list of [WorkSpec]s whose constraints are all met.
     */
    fun onAllConstraintsMet(workSpecs: List<WorkSpec>)

    /**
     * Invoked when any WorkSpecs that were being tracked are no longer satisfying their
     * constraints.
     *
     * @param workSpecs A list of [WorkSpec]s whose constraints are not met.
     */
    fun onAllConstraintsNotMet(workSpecs: List<WorkSpec>)
}
