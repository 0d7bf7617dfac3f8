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
    // No update block: text, labels and options are applied only at creation, and later parameter
    // changes never reach the view.
    AndroidView(
        { context ->
            GPEditText(context).apply {
                setText(text)
                setPlaceHolder(context.getString(placeholderId))
                // Captures the first onTitleChanged.
                setOnTextChanged { onTitleChanged(it) }
                setImeOptions(imeOptions)
                setTopLabel(context.getString(topLabelId))
                setInputType(inputType)
            }
        },
        modifier = modifier,
    )
}
