package attribution

import io.branch.referral.Branch

/**
 * Turns Branch attribution tracking on and off for the consent choices.
 */
class BranchTracking private constructor(private val branch: Branch) {

    fun setEnabled(isEnabled: Boolean) {
        branch.disableTracking(!isEnabled)
    }

    companion object {
        private val tracking by lazy { BranchTracking(Branch.getInstance()) }

        fun getInstance(): BranchTracking = tracking
    }
}
