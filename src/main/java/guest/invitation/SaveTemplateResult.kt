/*
 * Error type for template saves; its failure variant carries an optional cause and prints as
 * NotSaved.
 */
package guest.invitation

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class SaveTemplateResult : ErrorResponse() {
    data class SaveTemplateFailure(override val cause: Throwable? = null) : SaveTemplateResult() {
        override fun toString(): String = "NotSaved(cause=$cause)"
    }
}
