/*
 * Error reported when the user cancels Facebook login.
 */
package com.bravatec.android.lib.oauth.managers.facebook

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class FacebookManagerError : ErrorResponse() {
    object Canceled : FacebookManagerError()
}
