/*
 * Runs Google sign-in through Play services and turns each outcome into a Result. Each sign-in
 * Single registers a callback with callbackManager under its own request code and then starts the
 * Play services screen on activity. It completes once, when the host forwards the matching
 * activity result, and the callback then removes itself. Classic sign-in reads a
 * GoogleSignInAccount and One Tap reads a SignInCredential; both map a cancel status to the
 * Canceled error passed in.
 */
package com.bravatec.android.lib.oauth.managers.google

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import io.reactivex.rxjava3.core.Single

/**
 * Google sign-in through Play services. Results come back through the activity's
 * onActivityResult, which the host forwards to [callbackManager].
 */
internal class GoogleManagerImpl(
    private val googleServerClientId: String,
    private val callbackManager: CallbackManager,
    private val activity: Activity,
) : GoogleManager {

    /**
     * Built on first use and then kept; it asks for an ID token issued for googleServerClientId
     * and for the email, which readAccount then finds on the account.
     */
    private val signInClient by lazy {
        GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleServerClientId)
                .requestEmail()
                .build()
        )
    }

    private val oneTapClient by lazy { Identity.getSignInClient(activity) }

    /**
     * The callback is registered before anything starts, so the forwarded result finds a listener.
     * The outcome goes only through emitter.onSuccess, so a failed sign-in is a Failure value
     * inside a successful Single.
     */
    override fun login(): Single<Result<UserInfo, ErrorResponse>> = Single.create { emitter ->
        callbackManager.addCallback(LOGIN_REQUEST_CODE) { resultCode, data ->
            callbackManager.removeCallback(LOGIN_REQUEST_CODE)
            // The picker closed with no result (the user backed out) is a cancel, not an error of the intent's reading.
            emitter.onSuccess(if (resultCode == Activity.RESULT_CANCELED && data == null) Failure(GoogleManagerError.Canceled.Login)
                else readAccount(data, GoogleManagerError.Canceled.Login))
        }
        // Signing out first lets the user choose the account every time.
        signInClient.signOut().addOnCompleteListener {
            // Starts whether or not signing out succeeded, because the complete listener runs on
            // either outcome.
            activity.startActivityForResult(signInClient.signInIntent, LOGIN_REQUEST_CODE)
        }
    }

    override fun loginWithOneTap(filterByAuthorizedAccounts: Boolean): Single<Result<UserInfo, ErrorResponse>> =
        Single.create { emitter ->
            val canceled = GoogleManagerError.Canceled.OneTap(filterByAuthorizedAccounts)
            // Offers both saved passwords and Google accounts; filterByAuthorizedAccounts narrows
            // the accounts as the caller asked.
            val request = BeginSignInRequest.builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build()
                )
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(googleServerClientId)
                        .setFilterByAuthorizedAccounts(filterByAuthorizedAccounts)
                        .build()
                )
                .build()
            // The result code is ignored here, and readCredential judges success or failure from
            // the intent alone.
            callbackManager.addCallback(ONE_TAP_REQUEST_CODE) { _, data ->
                callbackManager.removeCallback(ONE_TAP_REQUEST_CODE)
                emitter.onSuccess(readCredential(data, canceled))
            }
            // On failure the callback is removed here, because no activity result will arrive to
            // remove it.
            oneTapClient.beginSignIn(request)
                .addOnSuccessListener { result -> startIntentSender(result.pendingIntent.intentSender, ONE_TAP_REQUEST_CODE) }
                .addOnFailureListener {
                    // No saved account or password to offer counts as the user closing One Tap.
                    callbackManager.removeCallback(ONE_TAP_REQUEST_CODE)
                    emitter.onSuccess(Failure(canceled))
                }
        }

    /**
     * Returns nothing: once the request succeeds, the system save dialog starts under its own
     * request code.
     */
    override fun savePassword(email: String, password: String) {
        val request = SavePasswordRequest.builder().setSignInPassword(SignInPassword(email, password)).build()
        Identity.getCredentialSavingClient(activity).savePassword(request)
            .addOnSuccessListener { result -> startIntentSender(result.pendingIntent.intentSender, SAVE_PASSWORD_REQUEST_CODE) }
    }

    /**
     * getResult throws ApiException for a failed sign-in, which toManagerError maps. On success
     * the account's id, ID token, name, email and photo URL go into UserInfo, with null in the
     * third slot.
     */
    private fun readAccount(data: Intent?, canceled: ErrorResponse): Result<UserInfo, ErrorResponse> = try {
        val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        Success(UserInfo(account.id, account.idToken, null, account.displayName, account.email, account.photoUrl?.toString()))
    } catch (error: ApiException) {
        Failure(error.toManagerError(canceled))
    }

    /**
     * The credential's id fills both the user id and the email, and its password fills the slot
     * that readAccount leaves null.
     */
    private fun readCredential(data: Intent?, canceled: ErrorResponse): Result<UserInfo, ErrorResponse> = try {
        val credential = oneTapClient.getSignInCredentialFromIntent(data)
        Success(
            UserInfo(
                credential.id,
                credential.googleIdToken,
                credential.password,
                credential.displayName,
                credential.id,
                credential.profilePictureUri?.toString()
            )
        )
    } catch (error: ApiException) {
        Failure(error.toManagerError(canceled))
    }

    /**
     * The common and the sign-in cancel statuses both become the caller's canceled error, so the
     * One Tap error keeps its filterByAuthorizedAccounts flag. Any other status is wrapped as
     * Unexpected.
     */
    private fun ApiException.toManagerError(canceled: ErrorResponse): ErrorResponse =
        if (statusCode == CommonStatusCodes.CANCELED || statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) canceled else ErrorResponse.Unexpected(this)

    /**
     * Starts the pending intent as given, with no fill-in intent and no flags; its result arrives
     * in the activity's onActivityResult under requestCode.
     */
    private fun startIntentSender(intentSender: IntentSender, requestCode: Int) {
        activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0)
    }

    /**
     * These codes keep the three flows apart in callbackManager, so they must differ from each
     * other and from any other code the host activity uses.
     */
    private companion object {
        const val LOGIN_REQUEST_CODE = 9001
        const val ONE_TAP_REQUEST_CODE = 9002
        const val SAVE_PASSWORD_REQUEST_CODE = 9003
    }
}
