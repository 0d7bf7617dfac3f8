package planner.selector.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import category.composables.CategoryHeader
import category.composables.Categoryitem
import planner.selector.dialog.SelectorItem

/**
 * The selector dialog's body: the title with a close icon, then one row per item. A tapped row
 * passes back its position.
 */
@Composable
fun SelectorDialogContent(
    title: String,
    items: List<SelectorItem.TitledItem>?,
    onDismiss: () -> Unit,
    onItemSelected: (Int?) -> Unit
) = Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
    CategoryHeader(title = title, onCloseClicked = onDismiss)
    items.orEmpty().forEachIndexed { index, item ->
        Categoryitem(title = item.title, drawable = item.imageDrawable, index = index, onItemClicked = onItemSelected)
    }
}
