/*
 * Starts Google login through the view model, then sends a LoginTracking click event tagged
 * dt-google to the web view.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class GoogleLoginAction(private val activity: OnBoardingActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.loginWithGoogle()
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google+native', 0, 1);",
        )
    }
}
