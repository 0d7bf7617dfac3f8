/*
 * Reloads the country list with false as the argument and sets consent to false on the view model.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class ResetStateAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.loadCountries(false)
        activity.viewModel.setConsentGiven(false)
    }
}
