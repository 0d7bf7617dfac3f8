package guestlayerstate

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ElnoRiaError : ErrorResponse() {
    class LoadInfoError : ElnoRiaError()
    class SaveInfoError : ElnoRiaError()
}
