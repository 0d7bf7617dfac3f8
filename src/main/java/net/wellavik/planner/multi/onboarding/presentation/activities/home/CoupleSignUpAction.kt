/*
 * Handles the couple sign-up choice: sends a SignUpTracking event to the web view, opens the
 * lead-source form as GETTING_MARRIED, then sets consent to false.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import leadsource.LeadSourceForm

internal class CoupleSignUpAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form" +
                "+o-main+i-next_couple+native', 0, 1);",
        )
        activity.openLeadSourceForm(LeadSourceForm.Companion, LeadSourceForm.UserType.GETTING_MARRIED)
        activity.viewModel.setConsentGiven(false)
    }
}
