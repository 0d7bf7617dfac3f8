/*
 * Wraps the shared loading view factory in a composable whose visibility follows a boolean.
 */
package ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bravatec.android.lib.android.extensions.visibleOrGone

/**
 * The update block reruns on recomposition, so a changed visible flag reaches the existing view.
 */
@Composable
fun CorporateLoading(visible: Boolean, modifier: Modifier) =
    AndroidView(
        CorporateLoadingViewFactory,

        modifier = modifier,

        ) { view ->
        view.visibleOrGone(visible)
    }
