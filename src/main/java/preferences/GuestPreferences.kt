package preferences

/**
 * Whether the user browses as a guest (without an account); null until the web tells it.
 */
object GuestPreferences {
    private var guestMode: Boolean? = null

    fun isGuestMode(): Boolean? = guestMode

    fun setGuestMode(value: Boolean?) {
        guestMode = value
    }
}
