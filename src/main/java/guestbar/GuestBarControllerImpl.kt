package guestbar

import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import preferences.GuestPreferences

/**
 * Keeps whether the guest bar is up, and remembers (in the preferences) that the guest closed it:
 * from then on a guest is offered the onboarding instead.
 */
class GuestBarControllerImpl(private val preferencesProvider: PreferencesProvider) : GuestBarController {
    private var shown = false

    override fun isShown(): Boolean = shown

    override fun show() {
        shown = true
    }

    override fun hide() {
        shown = false
    }

    override fun markClosed() {
        preferencesProvider.putBoolean(key = KEY_CLOSED, value = true)
    }

    override fun shouldShowOnboarding(): Boolean =
        GuestPreferences.isGuestMode() == true && preferencesProvider.getBoolean(key = KEY_CLOSED)

    private companion object {
        const val KEY_CLOSED = "guestBarClosed"
    }
}
