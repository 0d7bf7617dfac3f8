/*
 * Switches onboarding to login: clears the registered flag, shows the login view with a
 * successAction that sets consent to false, then sends a LoginTracking click event to the web
 * view.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class ShowLoginStepAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.setHasRegistered(false)
        activity.showLogin(activity.viewBinding)
        with(activity) {
            viewBinding.login.showLoginView(
                successAction = { activity.viewModel.setConsentGiven(false) },
            )
        }
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-login+native', 0, 1);",
        )
    }
}
