/*
 * Hosts a design-system GPButton in Compose: the factory sets theme, text and click handling once
 * at creation, while the update block pushes the enabled state on every recomposition.
 */
package ui.composables

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton

@Composable
fun GPButton(
    textId: Int,
    onButtonClicked: () -> Unit,
    enabled: Boolean,
    modifier: Modifier,
) {
    val factory: (Context) -> GPButton = { context ->
        GPButton(context).apply {
            componentTheme = 1
            this.text = context.getString(textId)
            // Hides the keyboard before forwarding the click to the caller.
            onClick = {
                context.hideKeyboard()
                onButtonClicked()
            }
        }
    }
    AndroidView(
        factory,
        modifier = modifier,
    ) { view ->
        view.componentEnabled = enabled
    }
}
