package guestbar

/**
 * The bar a guest (a user without an account) sees over the web pages.
 */
interface GuestBarController {
    fun isShown(): Boolean
    fun hide()
}
