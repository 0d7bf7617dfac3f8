/*
 * Turns the view model's loading flag off; ForgotPasswordClickAction gives it as onEnd of the
 * resetPassword transition.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import kotlin.Unit
import kotlin.jvm.functions.Function0

class ResetPasswordHideLoadingAction(private val activity: OnBoardingActivity) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.setLoading(false)
    }
}
