/*
 * Loads the expense list for the related-expense sheet and publishes it as a ViewState.
 * loadContent sets Loading, fetches ExpenseList through the DataFetcher, then maps the result to
 * Content or Error. The subscription is kept in disposables, which onCleared clears.
 */
package relatedexpensemodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.expense.list.CategoryItem
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.usecase2.DataFetcher
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense.ExpenseList

class RelatedExpenseViewModelImpl(
    private val expenses: DataFetcher
) : ViewModel(),
    RelatedExpenseViewModel,
    RxSubscriber by RxSubscriberImpl() {

    override val state = MutableLiveData<ViewState>()

    override fun loadContent() {
        // LiveData accepts value writes only on the main thread, so loadContent has to be called
        // from it.
        state.value = ViewState.Loading
        expenses.fetch(ExpenseList::class)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                state.value = when (result) {
                    is Success -> with(result.value) {
                        // Header arguments are positional: the list's title becomes the toolbar
                        // title, subtitle stays subtitle, and linkTitle becomes the header title.
                        ViewState.Content(
                            RelatedExpenseContent.Content(
                                RelatedExpenseContent.Header(title, subtitle, linkTitle),
                                categories.map { CategoryItem(it) }
                            )
                        )
                    }
                    is Failure -> ViewState.Error(RelatedExpenseErrors.LoadError)
                }
            }, { state.value = ViewState.Error(RelatedExpenseErrors.LoadError) })
            .addTo(disposables)
    }

    override fun onCleared() {
        // Clearing first disposes a fetch still in flight, so its result never writes state after
        // the ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
