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
    // Everything, including multilineHeight, is applied only at creation; later parameter values,
    // including a new onTextChanged, never reach the view.
    AndroidView(
        { context ->
            GPEditText(context).apply {
                setText(text)
                setPlaceHolder(context.getString(placeholderId))
                setOnTextChanged { onTextChanged(it) }
                setImeOptions(imeOptions)
                setTopLabel(context.getString(topLabelId))
                setInputType(inputType)
                setMultilineHeight(multilineHeight)
            }
        },
        modifier = modifier,
    )
}
