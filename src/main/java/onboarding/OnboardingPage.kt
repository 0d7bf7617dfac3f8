package onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.wellavik.launcher.R

/**
 * The tutorial pages of the onboarding home screen, in the order the pager shows them.
 */
enum class OnboardingPage(@StringRes val title: Int, @StringRes val subtitle: Int, @DrawableRes val imageRes: Int) {
    PLAN(R.string.onboarding_page_plan_title, R.string.onboarding_page_plan_subtitle, R.drawable.onboarding_page_plan),
    GUESTS(R.string.onboarding_page_guests_title, R.string.onboarding_page_guests_subtitle, R.drawable.onboarding_page_guests),
    BUDGET(R.string.onboarding_page_budget_title, R.string.onboarding_page_budget_subtitle, R.drawable.onboarding_page_budget)
}
