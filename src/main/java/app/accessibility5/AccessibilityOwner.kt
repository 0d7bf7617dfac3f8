/*
 * Gives implementers a View extension that, on the main dispatcher of their coroutine scope,
 * speaks the form-title string, waits one second, then moves accessibility focus to the view. It
 * returns at once if the view has no context.
 */
package app.accessibility5

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.resources3.StringRes
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface AccessibilityOwner {
    val lifecycleOwner: LifecycleCoroutineScope

    fun View.playAccessibilityTitleForm() {
        val context: Context = this.context ?: return
        lifecycleOwner.launch(Dispatchers.Main) {
            playAccessibilitySpeaker(context.getString(StringRes.accessibilityFormTitle))
            delay(TimeUnit.SECONDS.toMillis(1))
            focusForAccessibility()
        }
    }
}
