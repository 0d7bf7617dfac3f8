/*
 * Embeds a GPEditText whose setup happens entirely in the AndroidView factory, which runs once per
 * view instance, so these arguments are applied only at creation and edits flow back through
 * onTitleChanged.
 */
package ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText

@Composable
fun GPEditText(
    text: String,
    onTitleChanged: (String) -> Unit,
    placeholderId: Int,
    topLabelId: Int,
    imeOptions: Int,
    inputType: Int,
    modifier: Modifier,
) {
    AndroidView(
        { context ->
            GPEditText(context).apply {
                this.text = text
                placeHolder = context.getString(placeholderId)
                // Forwards each edited string to the caller.
                this.onTextChanged = { onTitleChanged(it) }
                this.imeOptions = imeOptions
                topLabel = context.getString(topLabelId)
                this.inputType = inputType
            }
        },
        modifier = modifier,
    )
}
