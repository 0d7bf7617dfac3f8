package service

/**
 * The users' API services the app calls outside a screen's own repository (binding the device's
 * push token to the signed-in user).
 */
interface ServiceUtils {
    fun userApi(): UserApi
}
