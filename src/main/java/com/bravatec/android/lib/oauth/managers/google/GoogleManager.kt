package com.bravatec.android.lib.oauth.managers.google

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import io.reactivex.rxjava3.core.Single

/**
 * Google sign-in. The user's token comes back in UserInfo.accessToken; a cancelled sign-in is a
 * Failure with a GoogleManagerError.Canceled.
 */
interface GoogleManager {

    fun login(): Single<Result<UserInfo, ErrorResponse>>

    /**
     * One Tap sign-in with a saved Google account or password; filterByAuthorizedAccounts offers
     * only accounts that already signed in to the app.
     */
    fun loginWithOneTap(filterByAuthorizedAccounts: Boolean): Single<Result<UserInfo, ErrorResponse>>

    /** Offers the credentials to the device's password saving. */
    fun savePassword(email: String, password: String)
}
