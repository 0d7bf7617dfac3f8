/*
 * Handles the guest sign-up choice: sends a SignUpTracking event to the web view, opens the
 * lead-source form with the GUEST user type, then sets consent to false.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import leadsource.LeadSourceForm

internal class GuestSignUpAction(private val activity: OnBoardingActivity) : () -> Unit {

    override fun invoke() {
        activity.trackingUtils.trackInWebView(
            "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile-app+s-form" +
                "+o-main+i-next_guest+native', 0, 1);",
        )
        activity.openLeadSourceForm(LeadSourceForm.Companion, LeadSourceForm.UserType.GUEST)
        activity.viewModel.setConsentGiven(false)
    }
}
