/*
 * Formats ga_trackEventAll strings for sign-up taps from the login layer or form, and exposes the
 * sign-up page content group.
 */
package app.analytics

object SignUpTracking {

    private val contentGroup = mapOf("contentGroup1" to "/mobile_app/users-signup.php")

    fun getContentGroup() = contentGroup

    fun googleSignUpEvent(section: String?) = "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-${section?.ifEmpty { null }?.let { "${it}_" }.orEmpty()}login_layer_google+native', 0, 1);"

    fun facebookSignUpEvent(section: String?) = "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-${section?.ifEmpty { null }?.let { "${it}_" }.orEmpty()}login_layer_facebook+native', 0, 1);"

    /**
     * Both parts are optional: section home with registerType couple gives
     * s-home_form_couple+native, while empty values give s-form+native.
     */
    fun formSignUpEvent(section: String?, registerType: String) = "ga_trackEventAll('SignUpTracking', 'a-click', 'd-mobile_app+s-${section?.ifEmpty { null }?.let { "${it}_" }.orEmpty()}form${registerType.ifEmpty { null }?.let { "_$it" }.orEmpty()}+native', 0, 1);"

}
