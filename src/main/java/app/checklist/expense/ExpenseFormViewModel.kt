/*
 * Drives the expense form by turning use case results and input checks into ViewState values on
 * one LiveData. Category loading and saving both run a Single on the I/O scheduler, map Success to
 * Content and Failure to a screen error, then set state on the main scheduler. saveExpense reads
 * the category stored by onCategorySelected, so a choice must come first. Every subscription joins
 * the shared disposables that onCleared clears.
 */
package app.checklist.expense

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.expenses.ExpenseCategoryAction
import app.expenses.ExpenseError
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import budget.list.BudgetError
import budget.list.BudgetListFetcher
import budget.usecase.BudgetCreator
import budget.usecase.UseCaseError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model.Budget
import net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model.ExpenseCategory

open class ExpenseFormViewModel(
    private val categoriesUseCase: BudgetListFetcher,
    private val saveExpenseUseCase: BudgetCreator
) : ViewModel(), ExpenseFormView, RxSubscriber by RxSubscriberImpl() {

    override val state: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }
    /**
     * Written only by onCategorySelected and read by saveExpense through getSelectedCategory; it
     * stays null until a choice is made.
     */
    private var selectedCategory:ExpenseCategory? = null

    override fun loadCategories() {

        val mapper = { result: Result<List<ExpenseCategory>, ErrorResponse> ->
            when (result) {
                is Failure -> ViewState.Error(toViewModelError(result.error))
                is Success -> ViewState.Content(result.value)
            }
        }

        // Thrown errors become a BudgetError.NotFound failure, so the subscriber always receives a
        // mapped ViewState. toViewModelError then turns that failure into CategoriesNotFound.
        categoriesUseCase.fetchList(ExpenseCategory::class)
            .onErrorResumeNext { exception: Throwable ->
                Single.just<Result<List<ExpenseCategory>, ErrorResponse>>(
                    Failure(BudgetError.NotFound(exception))
                )
            }
            .subscribeOn(ioScheduler)
            .map(mapper)
            .observeOn(mainScheduler)
            .subscribe { state.value = it }
            .addTo(disposables)
    }

    override fun saveExpense(
        title: String,
        estimatedCost: Float
    ) {
        val selectedCategory = getSelectedCategory()
        // With no category chosen the id is -1, and the categoryId < 0 check reports it as
        // CategoryNotSelected.
        val categoryId = selectedCategory?.budgetId ?: -1
        val errors = buildValidationErrors(title, estimatedCost, categoryId)
        if (errors.isNotEmpty()) {
            // Every failing check is reported in one state. These are posts, not direct sets, so
            // observers see them asynchronously.
            state.postValue(ViewState.MultipleErrors(errors))
        } else {
            state.postValue(ViewState.Loading)
            val mapper = { result: Result<Budget, ErrorResponse> ->
                when (result) {
                    is Failure -> {
                        ViewState.Error(toViewModelError(result.error))
                    }
                    is Success -> ViewState.Content(result.value)
                }
            }
            // Any exception becomes UseCaseError.NotAdded, which toViewModelError maps to
            // ExpenseError.NotSaved.
            saveExpenseUseCase.create(title, categoryId, estimatedCost, Budget::class)
                .onErrorResumeNext { exception: Throwable ->
                    Single.just<Result<Budget, ErrorResponse>>(
                        Failure(UseCaseError.NotAdded(exception))
                    )
                }
                .subscribeOn(ioScheduler)
                .map(mapper)
                .observeOn(mainScheduler)
                .subscribe {
                    state.value = it
                }
                .addTo(disposables)
        }
    }

    override fun onCategorySelected(value: ExpenseCategory?) {
        selectedCategory = value
        // A null value clears the selection and is still posted as Content.
        state.postValue(ViewState.Content(ExpenseCategoryAction.ExpenseCategorySelected(value)))
    }

    public override fun onCleared() {
        super.onCleared()
        // Disposes pending load and save work so late results never set state after the ViewModel
        // is cleared.
        disposables.clear()
    }

    // Maps use case errors to the errors shown by this screen
    private fun toViewModelError(error: ErrorResponse) =
        when (error) {
            is BudgetError.NotFound -> ExpenseError.CategoriesNotFound(error)
            is UseCaseError.NotAdded -> ExpenseError.NotSaved(error)
            else -> error
        }

    /**
     * For example, title "", cost 0f and id -1 give three errors: InvalidDescription,
     * InvalidEstimatedCost and CategoryNotSelected, in that order.
     */
    fun buildValidationErrors(
        title: String,
        estimatedCost: Float,
        categoryId: Int
    ) = arrayListOf<ExpenseError>().apply {
        if (title.isEmpty()) {
            add(ExpenseError.InvalidDescription())
        }
        if (estimatedCost <= 0.0f) {
            add(ExpenseError.InvalidEstimatedCost())
        }
        if (categoryId < 0) {
            add(ExpenseError.CategoryNotSelected())
        }
    }

    /**
     * saveExpense goes through this open method, so an override changes which category is
     * validated and sent.
     */
    open fun getSelectedCategory(): ExpenseCategory? = selectedCategory
}
