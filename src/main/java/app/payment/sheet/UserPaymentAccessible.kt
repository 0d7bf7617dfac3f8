/*
 * Gives implementing classes default accessibility handling for a payment sheet, built on the
 * coroutine scope and view binding they supply. prepareAccessibility silences the sheet's views,
 * waits, moves focus to a chosen view and enables them again; updateContentDescription sets a text
 * view's spoken description from a payment outcome.
 */
package app.payment.sheet

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import app.attributes2.AccessibilityStrings
import app.ui.binding.PaymentSheetBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.enableForAccessibility
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.accessibility.extensions.isAccessibilityEnabled
import com.bravatec.android.lib.android.extensions.hideKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

interface UserPaymentAccessible {
    fun getCoroutineScope(): LifecycleCoroutineScope
    val viewBinding: PaymentSheetBinding?
    val accessibilityViews: List<View>
        get() = viewBinding?.run {
            listOf(
                message,
                cardInputLabel,
                cardInput,
                messageInput,
                actionButton
            )
        } ?: emptyList()

    private fun disableAccessibilityViews() {
        accessibilityViews.forEach {
            it.disableForAccessibility(true)
        }
    }

    private fun enableAccessibilityViews() {
        accessibilityViews.forEach { it.enableForAccessibility() }
    }

    fun View.prepareAccessibility(
        nextAccFocus: View
    ) {
        // When accessibility is off nothing happens; otherwise the keyboard is hidden for this
        // view before the coroutine starts.
        context
            ?.takeIf(Context::isAccessibilityEnabled)
            ?.also { context.hideKeyboard(this) }
            ?.also {
                // Keep the views silent for a second so the focus lands on nextAccFocus
                getCoroutineScope().launch(Dispatchers.Main) {
                    disableAccessibilityViews()
                    // Focus moves and the views are enabled again only after this one-second pause
                    // on the main thread.
                    delay(TimeUnit.SECONDS.toMillis(1))
                    nextAccFocus.focusForAccessibility()
                    enableAccessibilityViews()
                }
            }
    }

    fun TextView.updateContentDescription(throwable: Throwable?) {
        // On failure the description repeats the view's own text; with a null throwable it becomes
        // the success string.
        contentDescription = throwable?.let { text } ?: resources.getString(AccessibilityStrings.acc_success_payment)
    }
}
