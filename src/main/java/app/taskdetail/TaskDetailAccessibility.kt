/*
 * Speaks accessibility messages through the view's speaker extension. One call picks a completed
 * or not-completed string from a flag. The other announces the title form and, a second later,
 * moves accessibility focus to the view inside the implementer's coroutine scope.
 */
package app.taskdetail

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import checklistui.R
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface TaskDetailAccessibility {
    val lifecycleOwner: LifecycleCoroutineScope

    fun View.playAccessibilityAnnouncement(isTaskCompleted: Boolean) {
        val resId = when {
            isTaskCompleted -> R.string.accessibility_task_completed
            else -> R.string.accessibility_task_not_completed
        }
        playAccessibilitySpeaker(resources.getString(resId))
    }

    fun View.playAccessibilityTitleForm() {
        // Announce the form first, then move the accessibility focus to the view
        lifecycleOwner.launch(Dispatchers.Main) {
            playAccessibilitySpeaker(resources.getString(R.string.accessibility_task_title_form))
            // Suspends without blocking, 1000 ms on the main dispatcher, so the announcement
            // starts before focus moves.
            delay(TimeUnit.SECONDS.toMillis(1))
            focusForAccessibility()
        }
    }
}
