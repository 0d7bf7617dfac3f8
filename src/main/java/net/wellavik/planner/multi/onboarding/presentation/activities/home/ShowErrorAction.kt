/*
 * Holds an error message and, when invoked later, hands it to the view model's showError.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import kotlin.Unit
import kotlin.jvm.functions.Function0

class ShowErrorAction(private val activity: OnBoardingActivity, private val message: String) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.showError(message)
    }
}
