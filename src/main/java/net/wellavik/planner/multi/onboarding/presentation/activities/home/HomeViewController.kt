/*
 * Lets an onboarding screen switch between its sections and limit screen-reader access to the one
 * being shown. Implementers supply the show methods and the navigation lock, and the default
 * methods tie them together. onPauseHook sets the lock. onResumeHook acts only when
 * isNavigationEnabled returns true: it reads the top of the screen back stack, calls the matching
 * show method, then clears the lock. Each setup accessibility method sets the activity's spoken
 * label from a DisplayConfiguration resource and turns accessibility on or off for every section
 * of the binding.
 */
package net.wellavik.planner.multi.onboarding.presentation.activities.home

import android.app.Activity
import resources.DisplayConfiguration
import app.ui.binding5.OnboardingBinding
import auth.login.model.OnboardingScreen
import com.bravatec.android.lib.accessibility.extensions.accessibilityLabel
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import java.util.Stack

interface HomeViewController {

    fun showRegisterStep1(binding: OnboardingBinding)

    fun showLogin(binding: OnboardingBinding)

    fun showResetPassword(binding: OnboardingBinding)

    fun isNavigationEnabled(): Boolean

    fun setNavigationLocked(locked: Boolean)

    fun showRegisterStep2(binding: OnboardingBinding)

    fun showResetPasswordStep2(binding: OnboardingBinding)

    fun showHome(binding: OnboardingBinding)

    // Pairs with onResumeHook, which is the only place here that sets the lock back to
    // false.
    fun onPauseHook() {
        setNavigationLocked(true)
    }

    // Shows the screen on top of the stack, or the home screen when the stack is empty
    fun onResumeHook(
        binding: OnboardingBinding,
        viewStack: Stack<OnboardingScreen>
    ) {
        if (isNavigationEnabled()) {
            // peek leaves the stack unchanged, so the same screen is shown again on the next
            // resume. An empty stack gives null, which falls through to the home screen. For
            // example, with REGISTER_VIEW_STEP_1 on top, showRegisterStep1 runs.
            val lastScreen = if (viewStack.empty()) null else viewStack.peek()
            // The else branch catches null and also any OnboardingScreen value not listed here, so
            // such screens resume as home.
            when (lastScreen) {
                OnboardingScreen.LOGIN_VIEW -> showLogin(binding)
                OnboardingScreen.REGISTER_VIEW_STEP_1 -> showRegisterStep1(binding)
                OnboardingScreen.REGISTER_VIEW_STEP_2 -> showRegisterStep2(binding)
                OnboardingScreen.RESET_PASSWORD_VIEW_STEP_1 -> showResetPassword(binding)
                OnboardingScreen.RESET_PASSWORD_VIEW_STEP_2 -> showResetPasswordStep2(binding)
                else -> showHome(binding)
            }
            // The lock is cleared only after a screen has been shown. When isNavigationEnabled
            // returns false, nothing is shown and the lock is left as it was.
            setNavigationLocked(false)
        }
    }

    // Each setup method leaves exactly one section reachable by accessibility services and
    // disables the other five, so adding a section means updating all six methods.
    fun setupHomeAccessibility(binding: OnboardingBinding) {
        (binding.root.context as? Activity)?.apply {
            // The as? cast gives null when the binding's context is not an Activity. In that case
            // the label is skipped, but the section toggles below still run.
            accessibilityLabel(getString(DisplayConfiguration.homeAccessibilityLabel))
        }
        // Home is the only section that calls disableForAccessibility with no argument. The pager
        // is the section left enabled for the home screen.
        binding.home.disableForAccessibility()
        binding.pager.enableForAccessibility()
        binding.login.disableForAccessibility(true)
        binding.registerStep1.disableForAccessibility(true)
        binding.registerStep2.disableForAccessibility(true)
        binding.resetPassword.disableForAccessibility(true)
    }

    fun setupLoginAccessibility(binding: OnboardingBinding) {
        (binding.root.context as? Activity)?.apply {
            accessibilityLabel(getString(DisplayConfiguration.loginAccessibilityLabel))
        }
        // The login section gets its own preparation call rather than the plain enable used
        // elsewhere.
        binding.login.prepareForAccessibility()
        binding.pager.disableForAccessibility(true)
        binding.home.disableForAccessibility(true)
        binding.registerStep1.disableForAccessibility(true)
        binding.registerStep2.disableForAccessibility(true)
        binding.resetPassword.disableForAccessibility(true)
    }

    fun setupRegisterStep1Accessibility(binding: OnboardingBinding) {
        (binding.root.context as? Activity)?.apply {
            accessibilityLabel(getString(DisplayConfiguration.registerStep1AccessibilityLabel))
        }
        // Register step 1 is set up through initAccessibility. Step 2, which shares the register
        // flow, is explicitly disabled on the next line.
        binding.registerStep1.initAccessibility()
        binding.registerStep2.disableForAccessibility(true)
        binding.pager.disableForAccessibility(true)
        binding.home.disableForAccessibility(true)
        binding.login.disableForAccessibility(true)
        binding.resetPassword.disableForAccessibility(true)
    }

    fun setupRegisterStep2Accessibility(binding: OnboardingBinding) {
        (binding.root.context as? Activity)?.apply {
            accessibilityLabel(getString(DisplayConfiguration.registerStep2AccessibilityLabel))
        }
        // The visible section: its views come back for screen readers once its subtitle has been
        // announced.
        binding.registerStep2.run { enableForAccessibility(); viewBinding.focusAccessibility() }
        binding.registerStep1.disableForAccessibility(true)
        binding.pager.disableForAccessibility(true)
        binding.home.disableForAccessibility(true)
        binding.login.disableForAccessibility(true)
        binding.resetPassword.disableForAccessibility(true)
    }

    fun setupResetPasswordAccessibility(binding: OnboardingBinding) {
        (binding.root.context as? Activity)?.apply {
            accessibilityLabel(getString(DisplayConfiguration.resetPasswordAccessibilityLabel))
        }
        // Both reset password steps live in one section, so enableStep1 selects the first step
        // within it.
        binding.resetPassword.enableStep1()
        binding.pager.disableForAccessibility(true)
        binding.home.disableForAccessibility(true)
        binding.login.disableForAccessibility(true)
        binding.registerStep1.disableForAccessibility(true)
        binding.registerStep2.disableForAccessibility(true)
    }

    fun setupResetPasswordStep2Accessibility(binding: OnboardingBinding) {
        (binding.root.context as? Activity)?.apply {
            // This method uses the same label as the first reset password step, so the spoken
            // label alone does not tell the two steps apart. Only enableStep2 differs.
            accessibilityLabel(getString(DisplayConfiguration.resetPasswordAccessibilityLabel))
        }
        binding.resetPassword.enableStep2()
        binding.pager.disableForAccessibility(true)
        binding.home.disableForAccessibility(true)
        binding.login.disableForAccessibility(true)
        binding.registerStep1.disableForAccessibility(true)
        binding.registerStep2.disableForAccessibility(true)
    }
}
