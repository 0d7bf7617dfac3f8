/*
 * Lays out a task editor whose fields keep their own remembered state, seeded from taskDetail and
 * date, and report each change through the matching callback. viewState is read on every
 * composition: a FormSubmitted content state supplies the category and period lists, and a
 * Validated state decides whether save is enabled. The date is chosen in a dialog whose DatePicker
 * is scaled down to fit small windows, and only its confirm button passes the date on.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import managetask.result.ManageTaskState
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.commons.models.Category
import net.wellavik.planner.multi.checklist.presentation.commons.models.Period
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskDetail
import net.wellavik.planner.multi.checklist.presentation.fragments.managetask.model.ManageTaskForm
import resources.StringRes

/**
 * The task form: title, description, category, period or date, and save. The category and period
 * choices come with the FormSubmitted state; save is enabled by the last Validated state, and for
 * an existing task from the start.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaskForm(
    taskDetail: TaskDetail?,
    taskHint: String,
    date: Long?,
    viewState: ViewState?,
    onTitleChanged: (String) -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onSelectedCategory: (Category) -> Unit,
    onSelectedPeriod: (Period) -> Unit,
    onSelectedDate: (Date) -> Unit,
    onSave: () -> Unit
) {
    // Stays null until a FormSubmitted state arrives, so both dropdowns open empty until then.
    var form by remember { mutableStateOf<ManageTaskForm?>(null) }
    // Keeps the last Validated value across recompositions, because view states of other kinds
    // leave it unchanged.
    var validated by remember { mutableStateOf(taskDetail != null) }
    // Assigned during composition. Writing the same value again does not trigger recomposition,
    // and a non-Content state or any other state keeps the previous values.
    when (val state = (viewState as? ViewState.Content<*>)?.value) {
        is ManageTaskState.FormSubmitted -> form = state.form
        is ManageTaskState.Validated -> validated = state.validated
    }
    // Seeded once: a new taskDetail in a later composition does not reset these fields, which
    // change only through user input.
    var title by remember { mutableStateOf(taskDetail?.title.orEmpty()) }
    var description by remember { mutableStateOf(taskDetail?.description.orEmpty()) }
    // An id of zero or below counts as no choice; for example, a category with id 0 leaves its
    // button showing the label.
    var category by remember { mutableStateOf(taskDetail?.category?.takeIf { it.id > 0 }) }
    var period by remember { mutableStateOf(taskDetail?.period?.takeIf { it.id > 0 }) }
    var selectedDate by remember { mutableStateOf(date) }
    var showDatePicker by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        OutlinedTextField(
            value = title,
            onValueChange = { title = it; onTitleChanged(it) },
            placeholder = { Text(taskHint) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = description,
            onValueChange = { description = it; onDescriptionChanged(it) },
            placeholder = { Text(stringResource(StringRes.taskDescription)) },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
        )
        // The local choice is set first so the button shows it at once, and then the caller is
        // told.
        Choice(stringResource(StringRes.taskCategory), category, form?.categories.orEmpty()) {
            category = it
            onSelectedCategory(it)
        }
        Choice(stringResource(StringRes.taskPeriod), period, form?.periods.orEmpty()) {
            period = it
            onSelectedPeriod(it)
        }
        OutlinedButton(onClick = { showDatePicker = true }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            // The date is the day's UTC midnight, as the picker gives and takes it: its day is read in UTC.
            Text(selectedDate?.let { DateFormat.getDateInstance().apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it)) } ?: stringResource(StringRes.taskDate))
        }
        // onSave carries no values; the fields reach the caller only through the change callbacks
        // above.
        Button(onClick = onSave, enabled = validated, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(stringResource(StringRes.taskSave))
        }
    }

    if (showDatePicker) {
        // Remembered only while the dialog is shown, so each opening starts from the last
        // confirmed date rather than an unconfirmed pick.
        val pickerState = rememberDatePickerState(initialSelectedDateMillis = selectedDate)
        // Material's DatePickerDialog keeps its picker's size (PickerWidth x PickerHeight) in any window, so a
        // smaller one cut its sides and its first week: the picker and its button are drawn to the window's size.
        Dialog(onDismissRequest = { showDatePicker = false }) {
            BoxWithConstraints {
                val density = LocalDensity.current
                // Dividing Dp by Dp gives a Float ratio. For example, a 300 x 640 dp window gives
                // min(1, 300/360 = 0.83, 640/568 = 1.13) = 0.83. Density is then multiplied by
                // 0.83, so the picker, laid out at 360 dp, takes up 300 dp. Windows large enough
                // keep a scale of 1.
                val scale = minOf(1f, maxWidth / PickerWidth, maxHeight / PickerHeight)
                // fontScale is left as is, but sp sizes follow the scaled density, so text shrinks
                // along with the rest.
                CompositionLocalProvider(LocalDensity provides Density(density.density * scale, density.fontScale)) {
                    Surface(shape = DatePickerDefaults.shape, color = DatePickerDefaults.colors().containerColor) {
                        Column(horizontalAlignment = Alignment.End) {
                            DatePicker(state = pickerState)
                            // Confirming closes the dialog; with no date picked it changes nothing
                            // and calls no callback. Dismissing the dialog drops the pick.
                            TextButton(onClick = {
                                showDatePicker = false
                                pickerState.selectedDateMillis?.let {
                                    selectedDate = it
                                    onSelectedDate(Date(it))
                                }
                            }, modifier = Modifier.padding(end = 6.dp, bottom = 8.dp)) { Text(stringResource(StringRes.taskSave)) }
                        }
                    }
                }
            }
        }
    }
}

// The size Material gives its date picker's dialog.
private val PickerWidth = 360.dp
/**
 * Used only as the divisors of the picker's scale.
 */
private val PickerHeight = 568.dp

// A button showing the chosen value (or the label) that opens the list of choices
@Composable
private fun <T> Choice(label: String, selected: T?, choices: List<T>, onSelected: (T) -> Unit) {
    // Each Choice keeps its own open state; choosing an item or dismissing the menu closes it.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth()) {
            // The items and the chosen value are shown through toString, so T's toString is what
            // the user reads.
            Text(selected?.toString() ?: label)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            choices.forEach { choice ->
                DropdownMenuItem(
                    text = { Text(choice.toString()) },
                    onClick = {
                        expanded = false
                        onSelected(choice)
                    }
                )
            }
        }
    }
}
