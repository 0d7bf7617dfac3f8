/*
 * Registers launchers on an ActivityResultCaller and passes each delivered result to optional
 * callbacks. Registration happens during the call, so the library requires it to run before the
 * caller reaches STARTED. A null callback drops the result it would have received.
 */
package com.bravatec.android.lib.android.extensions

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Dispatches the result to the callback matching its result code
 */
fun ActivityResultCaller.observeActivityResult(
    onSuccess: ((ActivityResult) -> Unit)? = null,
    onError: ((ActivityResult) -> Unit)? = null,
    onCustomResult: ((ActivityResult) -> Unit)? = null
): ActivityResultLauncher<Intent> {
    val launcher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            RESULT_OK -> onSuccess?.invoke(result)
            // The launched activity also returns RESULT_CANCELED when it finishes without setting
            // a result, so onError gets those results as well. Any code other than OK or CANCELED
            // goes to onCustomResult.
            RESULT_CANCELED -> onError?.invoke(result)
            else -> onCustomResult?.invoke(result)
        }
    }
    return launcher
}

fun <I, O> ActivityResultCaller.observeActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: ((O) -> Unit)? = null
): ActivityResultLauncher<I> {
    val launcher = this.registerForActivityResult(contract) {
        onResult?.invoke(it)
    }
    return launcher
}
