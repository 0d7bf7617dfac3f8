/*
 * Reads the login view's email and password at the moment it runs and hands them to the view
 * model's email login.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import net.wellavik.planner.multi.onboarding.presentation.views.LoginView

internal class LoginSubmitAction(
    private val activity: OnBoardingActivity,
    private val view: LoginView
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.loginWithEmail(view.email, view.password)
    }
}
