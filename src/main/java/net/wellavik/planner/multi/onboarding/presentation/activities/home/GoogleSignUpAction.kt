/*
 * Starts the same Google login as the login action, but reports it to the web view as a
 * SignUpTracking click.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class GoogleSignUpAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.loginWithGoogle()
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-google+native', 0, 1);",
        )
    }
}
