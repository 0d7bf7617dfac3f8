/*
 * Drives the task detail screen: each public action starts an RxJava Single from one of the
 * injected use cases, turns the result into a ViewState and publishes it through the viewState
 * LiveData. Most chains follow the same order: post Loading, convert any upstream error into a
 * Failure with one of the mapper objects at the bottom, do the work on subscribeScheduler, map
 * Success or Failure to Content or Error, then set the value on observeScheduler. The last loaded
 * TaskDetailResponse is cached, and the note, completion and deal handlers patch it in place, so
 * later actions and error mapping read current data. Every subscription is added to disposables
 * and disposed in onCleared.
 */
package checklist.taskdetail

import usecase.UseCaseError as AddNoteError
import usecase.TextTaskUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import checklist3.ChecklistError
import checklist3.ChecklistState
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.taskstatus.TaskStatusSource
import deletenote.DeleteNoteError
import app.task.delete.DeleteError as DeleteTaskError
import app.task.delete.DeleteTaskUseCase
import livedata.Event
import getdeals.GetAllDealsUseCase
import getdeals.GetDealsError
import task.usecase.UseCaseError as GetTaskDetailError
import task.usecase.TaskUseCase
import app.metrics.MetricsPort
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import budget.task.TaskResponseError as LinkBudgetError
import budget.task.TaskDetailRepository
import app.task.TaskError as LinkCategoryError
import app.task.TaskRepository
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.planner.multi.checklist.presentation.commons.models.Banner
import net.wellavik.planner.multi.checklist.presentation.commons.models.Deal
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.VendorCategory
import net.wellavik.planner.multi.checklist.presentation.fragments.taskdetail.model.TaskDealsResponse
import net.wellavik.planner.multi.checklist.presentation.fragments.taskdetail.model.TaskDetailResponse
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import events.SharedEvents
import subscribedeals.SubscribeDealsError
import subscribedeals.SubscribeDealsUseCase
import app.task.usecase2.UseCaseError as CompletionError
import app.task2.UseCaseError as UnlinkBudgetError
import app.task2.TaskDetailUseCase
import app.task.usecase.UseCaseError as UnlinkCategoryError
import app.task.usecase.TaskResultFetcher
import torvinor.VendorCategoriesError
import torvinor.VendorCategoriesUseCase

/**
 * Implements the BudgetScreen actions by delegating each to a use case; subscribeScheduler,
 * observeScheduler and disposables are inherited members, not declared in this class.
 */
internal class TaskDetailViewModel(
    private val getTaskDetailUC: TaskUseCase,
    private val completeTaskUC: TaskStatusSource,
    private val incompleteTaskUC: MetricsPort,
    private val deleteTaskUC: DeleteTaskUseCase,
    private val addNoteUC: TextTaskUseCase,
    private val deleteNoteUC: TextTaskUseCase,
    private val linkBudgetUC: TaskDetailRepository,
    private val unlinkBudgetUC: TaskDetailUseCase,
    private val linkCategoryUC: TaskRepository,
    private val unlinkCategoryUC: TaskResultFetcher,
    private val getAllDealsUC: GetAllDealsUseCase,
    private val subscribeDealsUC: SubscribeDealsUseCase,
    private val getVendorCategoriesUC: VendorCategoriesUseCase,
    private val analyticsUtils: AnalyticsUtils,
    private val sharedEvents: SharedEvents
) : ViewModel(), BudgetScreen, RxSubscriber by RxSubscriberImpl() {

    // Properties -------------------------------------------------------------------------------------------------------
    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData() }

    /**
     * Passed as the task argument to every use-case call below, together with budgetId or
     * categoryId where those exist; it starts at 0, so an action triggered before it is set sends
     * 0.
     */
    override var selectedCount: Int = 0

    // True once a task detail has been loaded
    override val isEditing: Boolean
        get() = taskDetailResponse != null

    /**
     * Backing field for title; saveBudget writes it through the title setter on the first
     * successful load, using trackingInfo.url.
     */
    private var trackingUrl: String? = null

    /**
     * Cache of the last detail shown, set by mapTaskDetailViewState and then mutated in place by
     * the note, completion and deal handlers. It is null until the first successful detail load,
     * which keeps isEditing false and makes those in-place updates do nothing.
     */
    private var taskDetailResponse: TaskDetailResponse? = null

    override var title: String?
        get() = trackingUrl
        set(value) {
            trackingUrl = value
        }

    /**
     * Deals from the cached task's banner, or null when nothing is cached or the banner value is
     * not Banner.Deals; removeDeal relies on this null to skip its work.
     */
    private val bannerDeals: List<Deal>?
        get() {
            val taskDetail = taskDetailResponse
            val deals = (taskDetail?.taskDetail?.banner?.value as? Banner.Deals)?.deals
            return deals
        }

    // Actions ----------------------------------------------------------------------------------------------------------
    override fun openBudget(budgetId: Int) {
        // Shows Loading, then asks linkBudgetUC for the detail using budgetId and selectedCount; a
        // success replaces the cached detail just as a plain load does.
        viewState.postValue(ViewState.Loading)
        linkBudgetUC.getTaskDetail(
            budgetId,
            selectedCount,
            TaskDetailResponse::class
        ).onErrorResumeNext { exception -> LinkBudgetErrorMapper.invoke(exception = exception) }
            .subscribeOn(subscribeScheduler)
            .doOnSuccess { result ->
                if (result is Success) {
                    // doOnSuccess runs before map, so isEditing still reflects the previous cache:
                    // the tracking script fires only when no detail was cached yet, that is on the
                    // first load.
                    if (!isEditing) analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
                }
            }
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapViewModelError(result.error))
                    is Success -> ViewState.Content(mapTaskDetailViewState(result.value))
                }
            }.observeOn(observeScheduler)
            .subscribe {
                // LiveData allows setValue only on the main thread, so this call depends on
                // observeScheduler delivering there; the earlier Loading was posted from the
                // caller's thread.
                viewState.value = it
            }.addTo(disposables)
    }

    /**
     * Translates a domain error into the ChecklistError shown by the view, taking the first branch
     * whose type matches. Completion failures carry the cached isCompleted flag, which is false
     * when nothing is cached; any type not listed falls back to StatusNotChanged(false).
     */
    private fun mapViewModelError(response: ErrorResponse): ErrorResponse = when (response) {
        is GetTaskDetailError -> ChecklistError.DetailNotFound(response)
        is CompletionError -> ChecklistError.StatusNotChanged(
            taskDetailResponse?.taskDetail?.isCompleted == true,
            response
        )
        is DeleteTaskError -> ChecklistError.TaskNotDeleted(response)
        is LinkCategoryError -> ChecklistError.CategoryNotLinked(response)
        is UnlinkCategoryError -> ChecklistError.CategoryNotUnlinked(response)
        is LinkBudgetError -> ChecklistError.BudgetNotLinked(response)
        is UnlinkBudgetError -> ChecklistError.BudgetNotUnlinked(response)
        is SubscribeDealsError -> ChecklistError.DealNotSubscribed(response)
        else -> ChecklistError.StatusNotChanged(false)
    }

    /**
     * Has a side effect: it caches the response before wrapping it, so every successful detail
     * load replaces taskDetailResponse. It runs inside map on subscribeScheduler.
     */
    private fun mapTaskDetailViewState(response: TaskDetailResponse): ChecklistState {
        taskDetailResponse = response
        return ChecklistState.Detail(response)
    }

    /**
     * Builds the event with a fixed "a-click" action, value 1 and a trailing 0, then hands its
     * JavaScript to the web-view tracker; an empty script is skipped rather than sent.
     */
    override fun trackEvent(category: String, label: String) {
        GoogleAnalyticsEvent(category, "a-click", label, 1, 0).javascript
            .takeIf { it.isNotEmpty() }
            ?.let { analyticsUtils.trackInWebView(it) }
    }

    override fun showPlanningTools() {
        // Only fires an analytics click; neither viewState nor the cache changes.
        trackEvent("Checklist", "a-planning-tools")
    }

    override fun showSummary() {
        // Marks the task incomplete, because updateTaskCompletion(false) routes to
        // incompleteTaskUC.
        updateTaskCompletion(false)
    }

    override fun hideSummary() {
        // Marks the task complete through completeTaskUC.
        updateTaskCompletion(true)
    }

    /**
     * Deletes the task identified by selectedCount; success yields ChecklistState.TaskDeleted and
     * leaves the cached detail untouched.
     */
    override fun showLoading() {
        viewState.postValue(ViewState.Loading)
        deleteTaskUC
            .deleteTask(selectedCount).onErrorResumeNext { exception ->
                DeleteTaskErrorMapper.invoke(error = exception)
            }.subscribeOn(subscribeScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapViewModelError(result.error))
                    is Success -> ViewState.Content(ChecklistState.TaskDeleted)
                }
            }.observeOn(observeScheduler)
            .subscribe {
                viewState.value = it
            }.addTo(disposables)
    }

    override fun showError() {
        // Only raises a shared error event carrying true for other observers; viewState is not
        // touched.
        sharedEvents.errors().postValue(Event(true))
    }

    override fun saveBudget() {
        // Loads the task detail through getTaskDetailUC. On the first success, when nothing is
        // cached yet, it also stores the tracking URL in title and fires the tracking script, and
        // the map step then caches the response.
        viewState.postValue(ViewState.Loading)
        getTaskDetailUC.fetchTask(selectedCount, TaskDetailResponse::class).onErrorResumeNext { exception ->
            GetTaskDetailErrorMapper.invoke(error = exception)
        }.subscribeOn(subscribeScheduler)
            .doOnSuccess { result ->
                if (result is Success) {
                    if (!isEditing) {
                        title = result.value.trackingInfo.url
                        analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
                    }
                }
            }
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapViewModelError(result.error))
                    is Success -> ViewState.Content(mapTaskDetailViewState(result.value))
                }
            }.observeOn(observeScheduler)
            .subscribe {
                viewState.value = it
            }.addTo(disposables)
    }

    override fun dismissDialog() {
        // Restores the cached detail without calling any use case; only when nothing is cached
        // does it fall back to a full reload through saveBudget.
        taskDetailResponse?.let {
            viewState.postValue(ViewState.Content(ChecklistState.Detail(it)))
        } ?: saveBudget()
    }

    override fun openDeal(taskId: Int) {
        // Subscribes to the deal with this id without posting Loading. The result is handled
        // directly in subscribe on observeScheduler: a success removes the deal locally through
        // removeDeal, and a failure sets an Error.
        subscribeDealsUC.subscribeDeal(taskId)
            .onErrorResumeNext { exception -> SubscribeDealsErrorMapper.invoke(error = exception) }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapViewModelError(result.error))
                        .also { viewState.value = it }
                    is Success -> removeDeal(taskId)
                }
            }.addTo(disposables)
    }

    override fun showEmpty() {
        // Uses the same pipeline as saveBudget but through unlinkCategoryUC and without storing
        // the tracking URL; the returned detail replaces the cache.
        viewState.postValue(ViewState.Loading)
        unlinkCategoryUC.fetchTask(selectedCount, TaskDetailResponse::class).onErrorResumeNext { exception ->
            UnlinkCategoryErrorMapper.invoke(exception = exception)
        }.subscribeOn(subscribeScheduler)
            .doOnSuccess { result ->
                if (result is Success) {
                    if (!isEditing) {
                        analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
                    }
                }
            }
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapViewModelError(result.error))
                    is Success -> ViewState.Content(mapTaskDetailViewState(result.value))
                }
            }.observeOn(observeScheduler)
            .subscribe {
                viewState.value = it
            }.addTo(disposables)
    }

    override fun refreshBudget() {
        viewState.postValue(ViewState.Loading)
        // Uses the same pipeline through unlinkBudgetUC with selectedCount only. A success
        // re-caches the detail, and a failure is wrapped by UnlinkBudgetErrorMapper before
        // mapViewModelError handles it.
        unlinkBudgetUC.getTaskDetail(selectedCount, TaskDetailResponse::class)
            .onErrorResumeNext { exception ->
                UnlinkBudgetErrorMapper.invoke(exception)
            }.subscribeOn(subscribeScheduler)
            .doOnSuccess { result ->
                if (result is Success) {
                    if (!isEditing) {
                        analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
                    }
                }
            }
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapViewModelError(result.error))
                    is Success -> ViewState.Content(mapTaskDetailViewState(result.value))
                }
            }.observeOn(observeScheduler)
            .subscribe {
                viewState.value = it
            }.addTo(disposables)
    }

    override fun selectCategory(categoryId: Int) {
        viewState.postValue(ViewState.Loading)
        // Links categoryId to the task and re-caches the detail that linkCategoryUC returns.
        linkCategoryUC.fetchTaskDetail(selectedCount, categoryId, TaskDetailResponse::class)
            .onErrorResumeNext { exception ->
                LinkCategoryErrorMapper.invoke(exception = exception)
            }.subscribeOn(subscribeScheduler)
            .doOnSuccess { result ->
                if (result is Success) {
                    if (!isEditing) {
                        analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
                    }
                }
            }
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapViewModelError(result.error))
                    is Success -> ViewState.Content(mapTaskDetailViewState(result.value))
                }
            }.observeOn(observeScheduler)
            .subscribe {
                viewState.value = it
            }.addTo(disposables)
    }

    override fun hideKeyboard() {
        // Fetches all vendor categories and emits them as ChecklistState.VendorCategories. No
        // Loading is posted and a Failure is dropped, so the view keeps its current state when the
        // fetch fails.
        getVendorCategoriesUC.fetchAll(VendorCategory::class)
            .onErrorResumeNext { exception ->
                VendorCategoriesErrorMapper.invoke(error = exception)
            }.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe { result ->
                if (result is Success) {
                    viewState.value = ViewState.Content(mapVendorCategoriesViewState(result.value))
                }
            }.addTo(disposables)
    }

    private fun mapVendorCategoriesViewState(vendorCategories: List<VendorCategory>): ChecklistState {
        return ChecklistState.VendorCategories(vendorCategories)
    }

    override fun searchBudget(text: String) {
        // An empty string is routed to clearSearch, so blank input deletes the note instead of
        // saving it.
        if (text.isEmpty()) {
            clearSearch()
        } else {
            viewState.postValue(ViewState.Loading)
            // Saves text as the task note; a success emits ChecklistState.Empty.
            addNoteUC.saveText(text, selectedCount).onErrorResumeNext { exception ->
                AddNoteErrorMapper.invoke(error = exception)
            }.subscribeOn(subscribeScheduler)
                .doOnSuccess { result ->
                    if (result is Success) {
                        // Patches the cached note only after the save succeeded; when nothing is
                        // cached there is nothing to patch.
                        taskDetailResponse?.let {
                            it.taskDetail.note = text
                            taskDetailResponse = it
                        }
                    }
                }
                .map { result ->
                    when (result) {
                        is Failure -> ViewState.Error(
                            mapNoteError(
                                result.error,
                                text
                            )
                        )
                        is Success -> ViewState.Content(mapAddNoteViewState())
                    }
                }.observeOn(observeScheduler)
                .subscribe {
                    viewState.value = it
                }.addTo(disposables)
        }
    }

    /**
     * Chooses between the two note errors. Known types map directly, and anything else is decided
     * by text, where an empty string means a delete: clearSearch passes "", so an unexpected error
     * becomes NoteNotDeleted, while searchBudget("hi") yields NoteNotAdded.
     */
    private fun mapNoteError(error: Throwable, text: String): ErrorResponse {
        return when (error) {
            is DeleteNoteError.NotDeleted -> ChecklistError.NoteNotDeleted(error)
            is AddNoteError.NotAdded -> ChecklistError.NoteNotAdded(error)
            else -> if (text.isEmpty()) ChecklistError.NoteNotDeleted(error) else ChecklistError.NoteNotAdded(error)
        }
    }

    /**
     * A saved note is reported as ChecklistState.Empty.
     */
    private fun mapAddNoteViewState(): ChecklistState {
        return ChecklistState.Empty
    }

    override fun clearSearch() {
        viewState.postValue(ViewState.Loading)
        // Deletes the note by saving an empty string through deleteNoteUC; on success the cached
        // note is cleared too.
        deleteNoteUC.saveText("", selectedCount).onErrorResumeNext { exception ->
            DeleteNoteErrorMapper.invoke(error = exception)
        }.subscribeOn(subscribeScheduler)
            .doOnSuccess { result ->
                if (result is Success) {
                    taskDetailResponse?.let {
                        it.taskDetail.note = ""
                        taskDetailResponse = it
                    }
                }
            }
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(
                        mapNoteError(
                            result.error,
                            ""
                        )
                    )
                    is Success -> ViewState.Content(mapDeleteNoteViewState())
                }
            }.observeOn(observeScheduler)
            .subscribe {
                viewState.value = it
            }.addTo(disposables)
    }

    /**
     * A deleted note is reported as ChecklistState.Idle, which differs from the Empty emitted
     * after a save.
     */
    private fun mapDeleteNoteViewState(): ChecklistState {
        return ChecklistState.Idle
    }

    private fun updateTaskCompletion(isComplete: Boolean) {
        // Instead of Loading it posts WaitingTaskStatus carrying the target status, then calls
        // completeTaskUC for true or incompleteTaskUC for false. Both calls share
        // CompleteTaskErrorMapper, so either failure reaches mapViewModelError as a completion
        // error reporting the cached isCompleted.
        viewState.postValue(ViewState.Content(ChecklistState.WaitingTaskStatus(isComplete)))
        when (isComplete) {
            true -> completeTaskUC.fetchTaskStatus(selectedCount).onErrorResumeNext { exception ->
                CompleteTaskErrorMapper.invoke(error = exception)
            }
            false -> incompleteTaskUC.markIncomplete(selectedCount).onErrorResumeNext { exception ->
                CompleteTaskErrorMapper.invoke(error = exception)
            }
        }.subscribeOn(subscribeScheduler)
            .doOnSuccess { result ->
                if (result is Success) {
                    // The cached flag is updated here in doOnSuccess, before map reads the cache
                    // below.
                    taskDetailResponse?.let {
                        it.taskDetail.isCompleted = isComplete
                        taskDetailResponse = it
                    }
                }
            }
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(mapViewModelError(result.error))
                    is Success -> {
                        // Emits the new status plus the task's category, but only when the cached
                        // detail has showVendorSelector set; otherwise the category is null.
                        // Missing category fields default to -1 and empty strings, so a task
                        // without a category but with the selector shown yields categoryId -1 and
                        // blank texts.
                        ViewState.Content(
                            ChecklistState.Item(
                                isComplete,
                                VendorCategory(
                                    categoryId = taskDetailResponse?.taskDetail?.category?.id ?: -1,
                                    title = taskDetailResponse?.taskDetail?.category?.text ?: "",
                                    iconName = taskDetailResponse?.taskDetail?.category?.icon ?: "",
                                    url = taskDetailResponse?.taskDetail?.category?.url ?: ""
                                ).takeIf { taskDetailResponse?.taskDetail?.showVendorSelector == true }
                            )
                        )
                    }
                }
            }.observeOn(observeScheduler)
            .subscribe {
                viewState.value = it
            }.addTo(disposables)
    }

    /**
     * Drops the deal with lastDealId from the cached banner, and only acts when a detail is cached
     * and its banner holds Banner.Deals. For example, with deals 3 and 7, removing 7 leaves [3]
     * and posts UpdateDeals([3]); removing 3 from [3] leaves an empty list, and loadDeals fetches
     * a fresh set.
     */
    private fun removeDeal(lastDealId: Int) {
        taskDetailResponse?.let {
            bannerDeals?.let { deals ->
                val newList = deals.filter { deal -> deal.dealId != lastDealId }
                (it.taskDetail.banner.value as? Banner.Deals)?.deals = newList
                taskDetailResponse = it

                // An emptied banner is refilled by loadDeals rather than shown empty.
                if (newList.isEmpty()) {
                    loadDeals()
                } else {
                    viewState.postValue(ViewState.Content(ChecklistState.UpdateDeals(newList)))
                }
            }
        }
    }

    private fun loadDeals() {
        // Fetches all deals and writes them into the cached banner. A Failure is treated as an
        // empty list, so the view still receives UpdateDeals with nothing in it; if no detail is
        // cached the result is discarded.
        getAllDealsUC.fetch(TaskDealsResponse::class)
            .onErrorResumeNext { exception ->
                GetDealsErrorMapper.invoke(error = exception)
            }.subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe { result ->
                taskDetailResponse?.let {
                    val newList: List<Deal> = when (result) {
                        is Failure -> emptyList()
                        is Success -> result.value.deals
                    }

                    (it.taskDetail.banner.value as? Banner.Deals)?.deals = newList
                    taskDetailResponse = it
                    viewState.value = ViewState.Content(ChecklistState.UpdateDeals(newList))
                }
            }.addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription added with addTo, so results that arrive after the ViewModel
        // is cleared never reach viewState.
        disposables.dispose()
    }
}

/**
 * Each mapper object turns any upstream Throwable into a successful Single holding a Failure that
 * wraps it in a domain error. onErrorResumeNext uses them so that errors flow through map as data,
 * and subscribe, which registers only a success handler, gets no error signal from the use-case
 * call.
 */
object LinkCategoryErrorMapper : (Throwable) -> Single<Result<TaskDetailResponse, ErrorResponse>> {
    override fun invoke(exception: Throwable): Single<Result<TaskDetailResponse, ErrorResponse>> =
        Single.just(Failure(LinkCategoryError.NotLinked(exception)))
}

/**
 * Used by showEmpty; mapViewModelError branches on UnlinkCategoryError for it.
 */
object UnlinkCategoryErrorMapper : (Throwable) -> Single<Result<TaskDetailResponse, ErrorResponse>> {
    override fun invoke(exception: Throwable): Single<Result<TaskDetailResponse, ErrorResponse>> =
        Single.just(Failure(UnlinkCategoryError.NotUnlinked(exception)))
}

/**
 * Shared by the complete and incomplete calls in updateTaskCompletion, so both failures are
 * reported the same way.
 */
object CompleteTaskErrorMapper : (Throwable) -> Single<Result<Boolean, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<Boolean, ErrorResponse>> =
        Single.just(Failure(CompletionError.NotUpdatedError(error)))
}

/**
 * Used by showLoading; its Failure becomes the Error state instead of TaskDeleted.
 */
object DeleteTaskErrorMapper : (Throwable) -> Single<Result<Boolean, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<Boolean, ErrorResponse>> =
        Single.just(Failure(DeleteTaskError.NotDeleted(error)))
}

/**
 * Used by saveBudget; mapViewModelError branches on GetTaskDetailError for it.
 */
object GetTaskDetailErrorMapper : (Throwable) -> Single<Result<TaskDetailResponse, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<TaskDetailResponse, ErrorResponse>> =
        Single.just(Failure(GetTaskDetailError.NotFound(error)))
}

/**
 * Its Failure is ignored by hideKeyboard, which reacts only to Success.
 */
object VendorCategoriesErrorMapper : (Throwable) -> Single<Result<List<VendorCategory>, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<List<VendorCategory>, ErrorResponse>> =
        Single.just(Failure(VendorCategoriesError.NotFound(error)))
}

/**
 * Used by searchBudget; mapNoteError matches AddNoteError.NotAdded directly.
 */
object AddNoteErrorMapper : (Throwable) -> Single<Result<Boolean, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<Boolean, ErrorResponse>> =
        Single.just(Failure(AddNoteError.NotAdded(error)))
}

/**
 * Used by clearSearch; mapNoteError matches DeleteNoteError.NotDeleted directly.
 */
object DeleteNoteErrorMapper : (Throwable) -> Single<Result<Boolean, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<Boolean, ErrorResponse>> =
        Single.just(Failure(DeleteNoteError.NotDeleted(error)))
}

/**
 * loadDeals treats the resulting Failure as an empty deal list.
 */
object GetDealsErrorMapper : (Throwable) -> Single<Result<TaskDealsResponse, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<TaskDealsResponse, ErrorResponse>> =
        Single.just(Failure(GetDealsError.NotFound(error)))
}

/**
 * The result type is Any because openDeal reads no value from a Success, only whether the call
 * succeeded.
 */
object SubscribeDealsErrorMapper : (Throwable) -> Single<Result<Any, ErrorResponse>> {
    override fun invoke(error: Throwable): Single<Result<Any, ErrorResponse>> =
        Single.just(Failure(SubscribeDealsError.NotSubscribed(error)))
}

/**
 * Used by refreshBudget; mapViewModelError branches on UnlinkBudgetError for it.
 */
object UnlinkBudgetErrorMapper : (Throwable) -> Single<Result<TaskDetailResponse, ErrorResponse>> {
    override fun invoke(exception: Throwable): Single<Result<TaskDetailResponse, ErrorResponse>> =
        Single.just(Failure(UnlinkBudgetError.NotUnlinked(exception)))
}

/**
 * Used by openBudget; mapViewModelError branches on LinkBudgetError for it.
 */
object LinkBudgetErrorMapper : (Throwable) -> Single<Result<TaskDetailResponse, ErrorResponse>> {
    override fun invoke(exception: Throwable): Single<Result<TaskDetailResponse, ErrorResponse>> =
        Single.just(Failure(LinkBudgetError.NotLinked(exception)))
}
