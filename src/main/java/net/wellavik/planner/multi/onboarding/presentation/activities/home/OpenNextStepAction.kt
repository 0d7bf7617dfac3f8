/*
 * Lets the activity's openNextStep be passed where a no-argument function is expected.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class OpenNextStepAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.openNextStep()
    }
}
