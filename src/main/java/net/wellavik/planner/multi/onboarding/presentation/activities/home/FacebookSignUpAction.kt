/*
 * Starts the same Facebook login as the login action, but reports it to the web view as a
 * SignUpTracking click.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class FacebookSignUpAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.loginWithFacebook()
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-fb+native', 0, 1);",
        )
    }
}
