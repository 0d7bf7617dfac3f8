/*
 * Clears the registered flag and shows the first register step with a successAction that sets
 * consent to false, then sends two SignUpTracking events to the web view.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class ShowRegisterStepAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.setHasRegistered(false)
        activity.showRegisterStep1(activity.viewBinding)
        with(activity) {
            viewBinding.registerStep1.showRegisterView(
                successAction = { activity.viewModel.setConsentGiven(false) },
            )
        }
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-signup+native', 0, 1);",
        )
        // With navigation enabled the dt-signup-v1 event is sent; when it is disabled the branch
        // gives null, so the elvis sends dt-signup-cv instead.
        activity.trackingUtils.trackInWebView(
            if (activity.flags.isNavigationEnabled()) {
                "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-signup-v1+native', 0, 1);"
            } else {
                null
            }
                ?: "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-signup-cv+native', 0, 1);",
        )
    }
}
