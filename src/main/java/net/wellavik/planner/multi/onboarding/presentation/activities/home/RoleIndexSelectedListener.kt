/*
 * Passes a chosen role index on to the activity's selectRole only when it is a valid index into
 * the cookie list.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import kotlin.Unit
import kotlin.jvm.functions.Function1
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.AuthState

class RoleIndexSelectedListener(private val authState: AuthState, private val activity: OnBoardingActivity) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The state must be CountriesReceived for the cast; with 3 cookies, 0 to 2 pass while -1
        // or 3 are ignored.
        if (index >= 0 && index < (authState as AuthState.CountriesReceived).cookie.size) {
            activity.selectRole(index)
        }
    }
}
