/*
 * Error responses for wedding details: one for loading, one for saving.
 */
package guestlayerstate

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class WeddingDetailsError : ErrorResponse() {
    class LoadInfoError : WeddingDetailsError()
    class SaveInfoError : WeddingDetailsError()
}
