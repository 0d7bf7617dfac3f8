package app.share

import android.os.Bundle
import core.AppCallback
import core.AppException
import platform.AppCall

/**
 * Handles the outcome of an app call: cancellation, error or success.
 */
abstract class AppCallHandler(val callback: AppCallback<*>?) {
    /**
     * The callback is nullable, so subclasses may receive none.
     */
    abstract fun onCancel(appCall: AppCall)

    abstract fun onError(appCall: AppCall, error: AppException)

    abstract fun onSuccess(appCall: AppCall, results: Bundle?)
}
