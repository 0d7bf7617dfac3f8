/*
 * Cancellation errors for Google sign-in, split into login, logout and one-tap, where OneTap keeps
 * its filterByAuthorizedAccounts flag.
 */
package com.bravatec.android.lib.oauth.managers.google

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GoogleManagerError : ErrorResponse() {
    sealed class Canceled : GoogleManagerError() {
        object Login : Canceled()
        object Logout : Canceled()
        class OneTap(val filterByAuthorizedAccounts: Boolean) : Canceled()
    }
}
