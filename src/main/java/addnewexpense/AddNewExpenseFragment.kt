/*
 * Shows a dialog form for adding an expense, with a category picker, a description and an
 * estimated cost, backed by a view model that Koin supplies. onViewCreated starts observing view
 * state, wires the views and requests the categories. Each state that arrives drives the loading
 * indicator, fills the category field or its picker, marks field errors, or reports a budget.
 * Saving parses the text fields and passes them to the view model. Results reach the host only
 * through the budget-id and dismiss listeners.
 */
package addnewexpense

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import resources.StringRes
import resources.ThemeIds
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogItems
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import app.binding3.FormScreenBinding
import app.expenses.ExpenseCategoryAction
import app.expenses.ExpenseError
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model.Budget
import net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model.ExpenseCategory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.checklist.expense.ExpenseFormView
import app.checklist.expense.ExpenseFormViewModel

internal class AddNewExpenseFragment :
    DialogFragment(),
    AddNewExpenseAccessibility {

    /**
     * accessibilityRoot is the fragment's view, so it is null before onCreateView and after the
     * view is destroyed, and the accessibility steps then do nothing.
     */
    override val lifecycleOwner: LifecycleCoroutineScope get() = lifecycleScope
    override val accessibilityRoot: View? get() = view

    private val viewModel: ExpenseFormView by viewModel<ExpenseFormViewModel>()
    /**
     * Cleared in onDestroyView, so every access goes through ?. and does nothing once the view is
     * gone.
     */
    private var binding: FormScreenBinding? = null
    private var budgetIdListener: ((Int) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ThemeIds.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return FormScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the fields are hidden from accessibility and re-enabled one
        // second later each time the dialog returns. The hidden title view is still added at most
        // once.
        setupAccessibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewState()
        setupViews()
        viewModel.loadCategories()
    }

    fun setBudgetIdListener(listener: ((Int) -> Unit)?) {
        budgetIdListener = listener
    }

    fun setDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    private fun observeViewState() {
        // The spinner shows only for Loading and is hidden for every other state. Entries of
        // MultipleErrors that are not Throwable are skipped.
        viewModel.state.observe(this) { viewState ->
            binding?.loading?.visibleOrGone(viewState is ViewState.Loading)

            when (viewState) {
                is ViewState.Content<*> -> renderContent(viewState)
                is ViewState.Error<*> -> showError(viewState.error)
                is ViewState.MultipleErrors<*> -> viewState.errors.forEach { error ->
                    (error as? Throwable)?.let { showError(it) }
                }
                else -> {}
            }
        }
    }

    private fun renderContent(content: ViewState.Content<*>) {
        when (val value = content.value) {
            is ExpenseCategoryAction.ExpenseCategorySelected -> {
                // The field shows an empty string when the category or its title is null.
                val categoryName = value.expenseCategory?.title ?: ""
                binding?.firstInput?.setText(categoryName)
            }

            is List<*> -> {
                // Labels come from each element's toString. The dialog is not shown now; it is
                // attached to the category field's click, and each new list replaces the earlier
                // listener.
                context?.let { ctx ->
                    val categories = value.map { it.toString() }
                    val listener = DialogInterface.OnClickListener { _, which ->
                        onCategorySelected(value, which)
                    }
                    ctx
                        .buildAlertDialog(
                            title = StringRes.selectCategory,
                            items = AlertDialogItems(
                                items = categories,
                                onItemSelectedListener = listener
                            )
                        )
                        .apply {
                            binding?.firstInput?.setSafeOnClickListener {
                                show()
                            }
                        }
                }
            }
        }
        // This is checked separately from the when above. A Budget value reports its id and then
        // fires the dismiss listener.
        val budget = content.value as? Budget
        if (budget != null) {
            notifyBudgetSelected(budget.budgetId)
        }
    }

    private fun showError(error: Throwable) {
        // Each validation error marks its own input layout, and clearInputErrors removes the marks
        // before the next submit. NotSaved opens a retry dialog instead of a field error, and any
        // other error is ignored.
        when (error) {
            is ExpenseError.InvalidDescription -> {
                binding?.secondInputLayout?.setError(getString(StringRes.descriptionError))
            }

            is ExpenseError.InvalidEstimatedCost -> {
                binding?.thirdInputLayout?.setError(getString(StringRes.costError))
            }

            is ExpenseError.CategoryNotSelected,
            is ExpenseError.CategoriesNotFound -> {
                binding?.firstInputLayout?.setError(getString(StringRes.selectCategory))
            }

            is ExpenseError.NotSaved -> {
                showDiscardDialog()
            }
        }
    }

    private fun onCategorySelected(
        categories: List<*>,
        which: Int
    ) {
        // which indexes the same list the labels came from, so the positions line up. An element
        // that is not an ExpenseCategory is passed as null.
        viewModel.onCategorySelected(categories[which] as? ExpenseCategory)
    }

    private fun submitExpense() {
        // Where the locale groups thousands with a comma, commas are dropped: "1,000" becomes
        // 1000. Elsewhere a comma decimal separator is accepted: "12,5" becomes 12.5; empty or
        // unparseable input becomes 0.
        val costText = binding?.thirdInput?.text.toString()
        // Only the default locale's grouping separator decides this. For example, under a
        // comma-grouping locale "1,234.5" becomes "1234.5", which parses to 1234.5.
        val commaGroups = DecimalFormatSymbols.getInstance(Locale.getDefault()).groupingSeparator == ','
        val estimatedCost =
            (if (commaGroups) costText.replace(",", "") else costText.replace(",", "."))
                .toFloatOrNull() ?: 0F
        val description = binding?.secondInput?.text.toString()
        viewModel.saveExpense(description, estimatedCost)
    }

    private fun setupViews() {
        binding?.run {
            // No budget id is passed here, so only the dismiss listener runs.
            headTitle.onCloseClick = {
                notifyBudgetSelected()
            }
            val locale = Locale.getDefault()
            val currency = Currency.getInstance(locale).symbol
            val defaultCurrency = NumberFormat.getCurrencyInstance(locale).format(0)
            // Zero is formatted to find where the symbol sits. "$0.00" starts with "$", so the
            // symbol becomes a prefix; "0,00 €" does not start with "€", so it becomes a suffix.
            val isPrefixCurrency = defaultCurrency.startsWith(currency)
            thirdInputLayout.prefixText = if (isPrefixCurrency) currency else null
            thirdInputLayout.suffixText = if (isPrefixCurrency) null else currency
            button.setSafeOnClickListener {
                // Errors from the last attempt are cleared first, so only this submission's errors
                // stay visible.
                clearInputErrors()
                submitExpense()
            }
        }
    }

    private fun showDiscardDialog() {
        context?.buildAlertDialog(
            title = StringRes.notSavedTitle,
            message = StringRes.notSavedMessage,
            positiveButton = AlertDialogButton(
                titleText = StringRes.retry,
                listener = ::onSaveConfirmed
            ),
            negativeButton = AlertDialogButton(
                titleText = StringRes.cancel,
                listener = ::onDismissDialog
            )
        )?.show()
    }

    private fun onSaveConfirmed(
        dialogInterface: DialogInterface,
        negativeButton: Int
    ) {
        dialogInterface.dismiss()
        // Retry resubmits whatever the fields hold now.
        submitExpense()
    }

    private fun onDismissDialog(
        dialogInterface: DialogInterface,
        negativeButton: Int
    ) {
        dialogInterface.dismiss()
    }

    private fun clearInputErrors() {
        binding?.run {
            secondInputLayout.setError(null)
            firstInputLayout.setError(null)
            thirdInputLayout.setError(null)
        }
    }

    private fun notifyBudgetSelected(budgetId: Int? = null) {
        // The id is forwarded only when one is given, while the dismiss listener runs in both
        // cases. The fragment does not dismiss itself here.
        budgetId?.let {
            budgetIdListener?.invoke(it)
        }
        dismissListener?.invoke()
    }
}
