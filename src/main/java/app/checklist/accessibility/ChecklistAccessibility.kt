/*
 * Gives any implementer a View extension that, on the implementer's lifecycle scope and the main
 * dispatcher, speaks the form-title string, waits one second and then moves accessibility focus to
 * the view; implementers only supply the scope.
 */
package app.checklist.accessibility

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import app.checklist.res.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

interface ChecklistAccessibility {
    val coroutineScope: LifecycleCoroutineScope

    // Announces the form title, then moves accessibility focus to the view once it has been read.
    fun View.playAccessibilityTitleForm() {
        val view = this
        view.context?.let { context ->
            coroutineScope.launch(Dispatchers.Main) {
                view.playAccessibilitySpeaker(context.getString(StringRes.accessibilityTitleForm))
                // The pause is a fixed 1000 ms and is not tied to when the spoken announcement
                // actually finishes.
                delay(TimeUnit.SECONDS.toMillis(1))
                view.focusForAccessibility()
            }
        }
    }
}
