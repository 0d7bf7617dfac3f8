/*
 * Sets consent to false and sends the web view a SignUpTracking event for choosing login on the
 * first onboarding step.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class LoginStepAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.setConsentGiven(false)
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+o-step1+i-login+native', 0, 1);",
        )
    }
}
