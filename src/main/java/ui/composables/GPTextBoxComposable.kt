/*
 * Embeds a multiline GPEditText: the factory sets text, strings resolved from resource ids, input
 * options and height once at creation, and each edit is passed to onTextChanged.
 */
package ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText

@Composable
fun GPTextBox(
    text: String,
    onTextChanged: (String) -> Unit,
    placeholderId: Int,
    topLabelId: Int,
    imeOptions: Int,
    inputType: Int,
    multilineHeight: Int,
    modifier: Modifier,
) {
    AndroidView(
        { context ->
            GPEditText(context).apply {
                this.text = text
                placeHolder = context.getString(placeholderId)
                // Unqualified onTextChanged here resolves to the function parameter, since locals
                // take precedence over the view's property.
                this.onTextChanged = { onTextChanged(it) }
                this.imeOptions = imeOptions
                topLabel = context.getString(topLabelId)
                this.inputType = inputType
                setMultilineHeight(multilineHeight)
            }
        },
        modifier = modifier,
    )
}
