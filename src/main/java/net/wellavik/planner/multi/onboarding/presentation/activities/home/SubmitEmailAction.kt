/*
 * Starts a password reset for the step-1 view's email; the email is read when invoked, not when
 * the action is built.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import kotlin.Unit
import kotlin.jvm.functions.Function0
import net.wellavik.planner.multi.onboarding.presentation.views.RegisterStep1View

class SubmitEmailAction(private val activity: OnBoardingActivity, private val view: RegisterStep1View) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.resetPassword(view.email)
    }
}
