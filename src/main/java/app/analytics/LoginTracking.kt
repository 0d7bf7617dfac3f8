/*
 * Formats ga_trackEventAll script strings for taps in the login layer, and exposes a fixed content
 * group naming the login page path.
 */
package app.analytics

object LoginTracking {

    private val contentGroup = mapOf("contentGroup1" to "/mobile_app/users-login.php")

    fun getContentGroup() = contentGroup

    /**
     * A null or empty section adds nothing; section home gives s-home_login_layer+native. The
     * Facebook and Google variants below share this rule.
     */
    fun loginLayerEvent(section: String?) = "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-${section?.ifEmpty { null }?.let { "${it}_" }.orEmpty()}login_layer+native', 0, 1);"

    fun loginFacebookEvent(section: String?) = "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-${section?.ifEmpty { null }?.let { "${it}_" }.orEmpty()}login_layer_facebook+native', 0, 1);"

    fun loginGoogleEvent(section: String?) = "ga_trackEventAll('LoginTracking', 'a-click', 'd-mobile_app+s-${section?.ifEmpty { null }?.let { "${it}_" }.orEmpty()}login_layer_google+native', 0, 1);"

}
