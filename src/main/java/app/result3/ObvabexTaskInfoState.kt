package app.result3

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Both subclasses carry the failure as cause and differ only by type.
 */
sealed class ObvabexTaskInfoState : ErrorResponse() {
    class Error(override val cause: Throwable) : ObvabexTaskInfoState()
    class Failure(override val cause: Throwable) : ObvabexTaskInfoState()
}
