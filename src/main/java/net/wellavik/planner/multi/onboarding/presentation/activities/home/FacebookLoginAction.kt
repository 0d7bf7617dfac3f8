/*
 * Starts Facebook login through the view model, then sends a LoginTracking click event tagged
 * dt-fb to the web view.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class FacebookLoginAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.loginWithFacebook()
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-fb+native', 0, 1);",
        )
    }
}
