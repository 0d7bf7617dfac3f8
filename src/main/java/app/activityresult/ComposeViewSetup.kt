/*
 * Installs Compose content as an activity's content view. A ComposeView that is already the first
 * child of the content frame is reused with the new parent and content. Otherwise a new one is
 * created and attached with wrap-content layout params. Before that attachment, the decor view is
 * given lifecycle, view-model-store and saved-state owners.
 */
package app.activityresult

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Shared by every call; both dimensions are WRAP_CONTENT, so a created view sizes to its content
 * instead of filling the window.
 */
private val wrapContentLayoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
)

fun ComponentActivity.setComposeContent(
    parent: CompositionContext? = null,
    content: @Composable () -> Unit
) {
    // Check if ComposeView already exists (might be set by a prior call)
    val existingComposeView = (window.decorView.findViewById<ViewGroup>(android.R.id.content)
        .getChildAt(0) as? ComposeView)

    // Only the child at index 0 is checked; any other view there leads to a new ComposeView, and
    // setContentView replaces the existing content.
    if (existingComposeView != null) {
        // Reuse existing ComposeView with new content and parent context
        existingComposeView.apply {
            setParentCompositionContext(parent)
            setContent(content)
        }
    } else {
        // Create new ComposeView

        ComposeView(this).apply {
            setParentCompositionContext(parent)
            setContent(content)
        }.also { composeView ->
            ensureViewTreeOwners()
            setContentView(composeView, wrapContentLayoutParams)
        }
    }
}

/**
 * Each owner is set to this activity only when none is found, so owners already attached to the
 * decor view are kept.
 */
private fun ComponentActivity.ensureViewTreeOwners() {
    val decorView = window.decorView
    if (decorView.findViewTreeLifecycleOwner() == null) {
        decorView.setViewTreeLifecycleOwner(this)
    }

    if (decorView.findViewTreeViewModelStoreOwner() == null) {
        decorView.setViewTreeViewModelStoreOwner(this)
    }

    if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
        decorView.setViewTreeSavedStateRegistryOwner(this)
    }
}
