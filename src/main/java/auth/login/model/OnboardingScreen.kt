package auth.login.model

/**
 * The panels the onboarding screen stacks above its home view; back pops them in reverse order.
 */
enum class OnboardingScreen {
    LOGIN_VIEW,
    REGISTER_VIEW_STEP_1,
    REGISTER_VIEW_STEP_2,
    RESET_PASSWORD_VIEW_STEP_1,
    RESET_PASSWORD_VIEW_STEP_2
}
