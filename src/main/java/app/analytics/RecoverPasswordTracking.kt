/*
 * Holds the content group that names the recover-password page path.
 */
package app.analytics

object RecoverPasswordTracking {

    private val contentGroup = mapOf("contentGroup1" to "/mobile_app/users-recover-password.php")

    fun getContentGroup() = contentGroup

}
