/*
 * Two singleton ErrorResponse subtypes for offline and timeout failures.
 */
package ui.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ErrorState : ErrorResponse() {

    object Offline : ErrorState()
    object Timeout : ErrorState()
}
