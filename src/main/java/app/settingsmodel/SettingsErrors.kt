package app.settingsmodel

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Errors of an event setting's list: a connection error is shown in the connection error view,
 * a generic one as a snackbar.
 */
sealed class SettingsErrors : ErrorResponse() {
    object ConnectionError : SettingsErrors()
    object GenericError : SettingsErrors()
}
