/*
 * Loads the expense list and publishes the outcome as a ViewState through LiveData. loadExpenses
 * first posts Loading, then fetches an ExpenseList on the io scheduler, turns any thrown error
 * into a Failure, maps Success to ExpensesReceived content and Failure to Error, and sets the
 * result on the main scheduler. Each subscription is added to the shared disposables, which
 * onCleared disposes so a finished screen gets no late updates. The MutableLiveData behind state
 * is created on its first read and reused afterwards.
 */
package expenses.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.expense.list.CategoryItem
import app.expense.list.ExpenseListBridge
import app.expense.list.HeaderBridge
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.usecase2.DataFetcher
import app.usecase2.UseCaseError

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo

import net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense.ExpenseList

class ExpensesViewModel(private val getExpenseListUseCase: DataFetcher) : ViewModel(), ExpensesView, RxSubscriber by RxSubscriberImpl() {

    override fun loadExpenses() {
        // postValue queues Loading for the main thread, so this call works from any thread.
        state.postValue(ViewState.Loading)

        val single =
            getExpenseListUseCase.fetch(ExpenseList::class)
                .onErrorResumeNext { th: Throwable -> Single.just<Result<ExpenseList, ErrorResponse>>(Failure(ErrorResponse.Unexpected(th))) }
                .subscribeOn(ioScheduler)

        val observable =
            single.map { result ->
                when (result) {
                    is Success -> {
                        val content = result.value.toBridge()
                        ViewState.Content(ExpensesState.ExpensesReceived(header = content.header, categories = content.categories))
                    }
                    is Failure -> ViewState.Error(result.error.toViewModelError())
                }
            }.observeOn(mainScheduler)

         // Adding the subscription to disposables lets onCleared cancel a fetch that is still
         // running.
         observable.subscribe { state.value = it }.addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Every read returns the same MutableLiveData held by stateLiveData.
     */
    override val state
        get() = stateLiveData.value

    private fun ExpenseList.toBridge(): ExpenseListBridge {
        val header = HeaderBridge(title = title, subtitle = subtitle, linkTitle = linkTitle)
        val categoryItems = categories.map { CategoryItem(it) }
        return ExpenseListBridge(header = header, categories = categoryItems)
    }

    /**
     * A use-case NotFound becomes ExpensesError.NotFound, keeping the original as its cause; any
     * other error passes through unchanged.
     */
    private fun ErrorResponse.toViewModelError() =
        when (this) {
            is UseCaseError.NotFound -> ExpensesError.NotFound(this)
            else -> this
        }

    private val stateLiveData = lazy { MutableLiveData<ViewState>() }
}
