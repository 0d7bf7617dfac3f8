package guestbar

/**
 * The bar a guest (a user without an account) sees over the web pages, and whether the guest,
 * having closed it, is offered the onboarding instead.
 */
interface GuestBarController {
    fun isShown(): Boolean
    fun show()
    fun hide()
    fun markClosed()
    fun shouldShowOnboarding(): Boolean
}
