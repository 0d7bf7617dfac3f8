/*
 * Defines the client-side error for friends fetching, with an optional cause.
 */
package app.friends

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class FriendsError : ErrorResponse() {
    class ClientError(override val cause: Throwable?) : FriendsError()
}
