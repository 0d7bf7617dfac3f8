/*
 * Renders a task-editing screen with a top bar showing a single-line title and a back button, and
 * a form below it bound to the ManageTaskActions view model. The view model's viewState flow is
 * collected as Compose state, so each new state recomposes the screen. The form receives the task
 * detail, date and current state, plus method references that send every edit and the save action
 * back to the view model. A loading indicator sits over the form in the same Box.
 */
package managetask.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.checklist.managetask.ManageTaskActions
import net.wellavik.libraries.base.classes.ViewState
import components.TaskForm
import resources.ChecklistColors
import resources.DimenRes
import resources.FontRes
import resources.StringRes
import ui.composables.CorporateLoading

/**
 * TopAppBar and TopAppBarDefaults are experimental Material 3 APIs, so this opt-in is required for
 * the code to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageNewTaskScreen(
    viewModel: ManageTaskActions,
    title: String,
    onBackClicked: () -> Unit
) {
    // collectAsState subscribes to the flow while this composable is in composition, and the
    // delegate reads the latest value, so every emitted state triggers recomposition.
    val viewState by viewModel.viewState.collectAsState()
    // Scaffold passes innerPadding sized to the top bar; applying it to the Box keeps the form
    // from being drawn under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        color = colorResource(ChecklistColors.titleText),
                        fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                        fontFamily = FontFamily(Font(FontRes.titleFont)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClicked, content = ManageTaskSingletons.iconLambda)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    scrolledContainerColor = MaterialTheme.colorScheme.background
                )
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding).fillMaxWidth()) {
            val taskHintTxt = stringResource(StringRes.taskHint)
            val taskDetail = viewModel.taskDetail
            // Stays null when date is null, so the form gets no date instead of a failed
            // call.
            val date = viewModel.date?.time
            // Arguments are positional, so their order must match TaskForm's parameter order; the
            // five update references and save forward user input to the view model.
            TaskForm(
                taskDetail,
                taskHintTxt,
                date,
                viewState,
                viewModel::updateTitle,
                viewModel::updateDescription,
                viewModel::updateCategory,
                viewModel::updatePeriod,
                viewModel::updateDate,
                viewModel::save
            )
            // Declared after TaskForm so it draws on top of it; it is centred in the Box and shown
            // only while viewState is Loading.
            CorporateLoading(
                viewState is ViewState.Loading,
                modifier = Modifier.align(
                    Alignment.Center
                )
            )
        }
    }
}
