/*
 * Stores the selected country's id in the cookie store, then sets consent to false; a null
 * selected id, country or country id skips both steps.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

internal class CountrySelectedAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.selectedCountryId?.let { countryId ->
            activity.viewModel.getCountryAt(countryId.toInt())?.let {
                it.id?.let { id ->
                    activity.saveSelectedCountryInCookieStore(id)
                    activity.viewModel.setConsentGiven(false)
                }
            }
        }
    }
}
