/*
 * Runs on a forgot-password click: it calls the activity's transitionTo on the resetPassword view,
 * giving ResetPasswordHideLoadingAction as onEnd so loading turns off after the transition, then
 * sends a fixed tracking string.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import kotlin.Unit
import kotlin.jvm.functions.Function0

class ForgotPasswordClickAction(private val activity: OnBoardingActivity) : Function0<Unit> {
    override fun invoke() {
        val binding = activity.viewBinding
        // transitionTo is a view extension declared inside the activity
        with(activity) {
            binding.resetPassword.transitionTo(onEnd = ResetPasswordHideLoadingAction(activity))
        }
        activity.analyticsUtils.trackInWebView(
            "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-onboarding+dt-forgotpass+native', 0, 1);"
        )
    }
}
