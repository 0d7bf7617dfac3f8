/*
 * Builds the Koin module that wires this app's task, expense, budget and checklist layers
 * together. Four singletons wrap the data layer and are each also registered under a service
 * interface. Factory objects then wrap one of those services in a use case, repository or helper,
 * with a fresh instance on every request. View models pull those objects in through get(). Koin
 * resolves definitions only when they are requested, so the order of definitions inside the block
 * does not matter, but every type reached through get() must be registered in the same container
 * before resolution.
 */
package app.di9

import app.checklist.managetask.ManageTaskViewModel
import app.checklist4.ChecklistViewModel
import app.formatter.FormatterImpl
import app.formatter.FormatterPort
import app.task.TaskRepository
import app.task.data.ExpenseRepositoryImpl
import app.task.data.TaskDetailRepositoryImpl
import app.task.data.TaskRepositoryImpl
import app.task.data.TaskServiceImpl
import app.task.data2.ExpenseService
import app.task.data2.TaskCategoryService
import app.task.data2.TaskDetailService
import app.task.data2.TaskService
import app.task2.TaskDetailUseCase
import app.task2.TaskDetailUseCaseImpl
import app.task.usecase.TaskResultFetcher
import app.task.usecase3.TaskDeleter
import app.task.usecase3.TaskDeleterImpl
import app.task.usecase2.CreateTaskUseCase
import app.task.usecase2.TaskCreator
import app.task.usecase4.PostponedTaskUseCase
import app.task.usecase4.PostponedTaskUseCaseImpl
import app.task.delete.DeleteTaskUseCase
import app.task.delete.DeleteTaskUseCaseImpl
import app.taskstatus.TaskStatusSource
import app.taskstatus.TaskStatusSourceImpl
import app.usecase.TypedRequestUseCase
import app.usecase.TaskListUseCase
import app.usecase2.DataFetcher
import app.usecase2.ExpenseListUseCase
import app.metrics.MetricsImpl
import app.metrics.MetricsPort
import budget.list.BudgetListFetcher
import budget.list.BudgetListRepository
import budget.task.TaskDetailRepository
import budget.usecase.BudgetCreator
import budget.usecase.BudgetCreatorImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.dsl.viewModel
import app.checklist.expense.ExpenseFormViewModel
import expenses.presentation.ExpensesViewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import remote.task.data.RemoteTaskDataSource
import remote.task.data.TaskDataSource
import result.ResultProvider
import result.TaskFormResultProvider
import task.usecase.TaskUseCase
import task.usecase.TaskUseCaseImpl
import usecase.TextTaskUseCase
import usecase.TextTaskUseCaseImpl

/**
 * Holds no state. Each createModule call builds a new Module, so the URLs and connectivity check
 * are fixed per module rather than per app.
 */
object AppModule {
    @JvmStatic
    fun createModule(
        coreApiUrl: String,
        toolsApiUrl: String,
        isInternetAvailable: () -> Boolean
    ): Module = module {

        // Registered under TaskRepositoryImpl and TaskDetailService. BannerFactory and CardFactory
        // obtain this one instance through TaskDetailService. The constructor argument is resolved
        // by that parameter's declared type.
        single { TaskRepositoryImpl(get()) } bind TaskDetailService::class

        // The single ExpenseRepositoryImpl reaches ResolverFactory, FormatterFactory and
        // ValidatorFactory through ExpenseService, so their products share it.
        single { ExpenseRepositoryImpl(get()) } bind ExpenseService::class

        // Bound as TaskCategoryService. DeviceFactory and DeviceSingleFactory both wrap this same
        // instance.
        single {
            TaskDetailRepositoryImpl(
                get()
            )
        } bind TaskCategoryService::class

        // This is the only definition bound to TaskService. Most factories below resolve it, so
        // they all share one TaskServiceImpl.
        single {
            TaskServiceImpl(
                get()
            )
        } bind TaskService::class

        // A single, so the RemoteTaskDataSource is built once per container with the URLs captured
        // at createModule time. The isInternetAvailable lambda is handed over uncalled, so
        // connectivity is checked whenever the data source invokes it, not at wiring time.
        single(definition = ApiRepositoryFactory(coreApiUrl, toolsApiUrl, isInternetAvailable)) bind TaskDataSource::class

        // Each factory definition has a concrete return type, which becomes the primary key. The
        // bind adds the interface, so BudgetCreatorImpl and BudgetCreator both resolve to a new
        // object per request.
        factory(definition = ResolverFactory) bind BudgetCreator::class

        factory(definition = MapperFactory) bind TextTaskUseCase::class

        factory(definition = ParserFactory) bind DeleteTaskUseCase::class

        factory(definition = FormatterFactory) bind BudgetListFetcher::class

        factory(definition = ValidatorFactory) bind DataFetcher::class

        factory(definition = BannerFactory) bind TaskDetailUseCase::class

        // The class produced is budget.task.TaskDetailRepositoryImpl, a different class from the
        // app.task.data one registered as a single above.
        factory(definition = CardFactory) bind TaskDetailRepository::class

        // The class produced is app.task.usecase.TaskDetailUseCase, distinct from the
        // app.task2.TaskDetailUseCase interface bound by BannerFactory.
        factory(definition = DeviceFactory) bind TaskResultFetcher::class

        factory(definition = DeviceSingleFactory) bind TaskRepository::class

        factory(definition = SessionFactory) bind TaskStatusSource::class

        factory(definition = TokenFactory) bind MetricsPort::class

        factory(definition = ConsentFactory) bind TaskDeleter::class

        // Two unrelated interfaces are named TaskUseCase. This line binds the imported
        // task.usecase one, and the fully qualified app.tasks.usecase one is bound by
        // AnalyticsFactory below.
        factory(definition = ProfileFactory) bind TaskUseCase::class

        factory(definition = SettingsFactory) bind TypedRequestUseCase::class

        factory(definition = LoggerFactory) bind ResultProvider::class

        factory(definition = MetricsFactory) bind TaskCreator::class

        factory(definition = AnalyticsFactory) bind app.tasks.usecase.TaskUseCase::class

        factory(definition = ReportFactory) bind PostponedTaskUseCase::class

        factory(definition = NotificationFactory) bind FormatterPort::class

        // Every get() here is resolved by the constructor parameter's declared type, so a
        // parameter typed as a factory-bound interface receives a fresh object per view model.
        viewModel { ExpenseFormViewModel(get(), get()) }

        viewModel { ExpensesViewModel(get()) }

        viewModel { ManageTaskViewModel(get(), get(), get()) }

        viewModel { ChecklistViewModel(get(), get(), get(), get(), get(), get(), get()) }

        viewModel { relatedexpensemodel.RelatedExpenseViewModelImpl(get()) }

        viewModel { norlaza.PostponedTasksViewModel(get(), get()) }

        // A parameterized definition. The caller must pass the task list through parametersOf, and
        // the destructuring reads the first parameter, so requesting this view model without one
        // fails. It is a different class from the imported app.checklist4.ChecklistViewModel.
        viewModel { (tasks: List<net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem>) -> checklist.viewmodel.ChecklistViewModel(tasks, get(), get(), get()) }

        factory { app.checklist.adapter2.SearchTasksAdapter() }

        // Declared with factory, not viewModel, so each request creates a new ListViewModel that
        // is not kept in any ViewModelStore.
        factory { app.list.ListViewModel() }

        // The explicit type argument registers only the GetAllDealsUseCase interface, so asking
        // for GetAllDealsUseCaseImpl directly does not resolve.
        factory<getdeals.GetAllDealsUseCase> { getdeals.GetAllDealsUseCaseImpl(get()) }

        factory<subscribedeals.SubscribeDealsUseCase> { subscribedeals.SubscribeDealsUseCaseImpl(get()) }

        // This takes fifteen constructor arguments, all resolved by type. Any factory-bound
        // argument is newly created for this view model, while singleton-bound ones are shared.
        viewModel { checklist.taskdetail.TaskDetailViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

        factory { budgetlist.BudgetAdapter() }
    }

    /**
     * A class rather than an object, because it must carry the createModule arguments. Function2
     * over Scope and ParametersHolder matches Koin's definition type, so an instance can be passed
     * as definition.
     */
    private class ApiRepositoryFactory(
        private val coreApiUrl: String,
        private val toolsApiUrl: String,
        private val isInternetAvailable: () -> Boolean
    ) :
        Function2<Scope, ParametersHolder, RemoteTaskDataSource> {
        /**
         * The parameters are ignored. HttpClient is looked up from the scope at call time, and
         * because the definition is a single, this runs once per container.
         */
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): RemoteTaskDataSource = RemoteTaskDataSource(
            scope.get<HttpClient>(),
            coreApiUrl,
            toolsApiUrl,
            isInternetAvailable
        )
    }

    /**
     * Stateless, so one object can serve as the definition for every request. The same pattern
     * holds for the factory objects below.
     */
    private object ResolverFactory :
        Function2<Scope, ParametersHolder, BudgetCreatorImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): BudgetCreatorImpl = BudgetCreatorImpl(scope.get<ExpenseService>())
    }

    /**
     * Gets the TaskService singleton, i.e. the shared TaskServiceImpl.
     */
    private object MapperFactory : Function2<Scope, ParametersHolder, TextTaskUseCaseImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): TextTaskUseCaseImpl = TextTaskUseCaseImpl(scope.get<TaskService>())
    }

    /**
     * Builds a new DeleteTaskUseCaseImpl over the shared TaskService on each request.
     */
    private object ParserFactory :
        Function2<Scope, ParametersHolder, DeleteTaskUseCaseImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): DeleteTaskUseCaseImpl = DeleteTaskUseCaseImpl(scope.get<TaskService>())
    }

    /**
     * Returns the concrete BudgetListRepository, which the module also binds as BudgetListFetcher.
     */
    private object FormatterFactory :
        Function2<Scope, ParametersHolder, BudgetListRepository> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): BudgetListRepository = BudgetListRepository(scope.get<ExpenseService>())
    }

    /**
     * ExpenseListUseCase is the primary key here, and it is also exposed as DataFetcher.
     */
    private object ValidatorFactory :
        Function2<Scope, ParametersHolder, ExpenseListUseCase> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): ExpenseListUseCase = ExpenseListUseCase(scope.get<ExpenseService>())


    }


    /**
     * TaskDetailService resolves to the TaskRepositoryImpl singleton, so each
     * TaskDetailUseCaseImpl shares it.
     */
    private object BannerFactory :
        Function2<Scope, ParametersHolder, TaskDetailUseCaseImpl> {
        override operator fun invoke(scope: Scope, parameters: ParametersHolder): TaskDetailUseCaseImpl =
            TaskDetailUseCaseImpl(scope.get<TaskDetailService>())
    }

    private object CardFactory :
        Function2<Scope, ParametersHolder, budget.task.TaskDetailRepositoryImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): budget.task.TaskDetailRepositoryImpl =
            budget.task.TaskDetailRepositoryImpl(scope.get<TaskDetailService>())
    }

    /**
     * Reads TaskCategoryService, which is served by the TaskDetailRepositoryImpl singleton.
     */
    private object DeviceFactory :
        Function2<Scope, ParametersHolder, app.task.usecase.TaskDetailUseCase> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): app.task.usecase.TaskDetailUseCase =
            app.task.usecase.TaskDetailUseCase(scope.get<TaskCategoryService>())
    }

    /**
     * Builds app.task.TaskRepositoryImpl, not the app.task.data TaskRepositoryImpl single. It is a
     * new object per request, exposed as TaskRepository.
     */
    private object DeviceSingleFactory :
        Function2<Scope, ParametersHolder, app.task.TaskRepositoryImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): app.task.TaskRepositoryImpl =
            app.task.TaskRepositoryImpl(scope.get<TaskCategoryService>())
    }

    /**
     * Exposed as TaskStatusSource. Each instance wraps the same TaskService.
     */
    private object SessionFactory :
        Function2<Scope, ParametersHolder, TaskStatusSourceImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): TaskStatusSourceImpl =
            TaskStatusSourceImpl(scope.get<TaskService>())
    }

    /**
     * MetricsImpl is exposed through MetricsPort and reads from the shared TaskService.
     */
    private object TokenFactory :
        Function2<Scope, ParametersHolder, MetricsImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): MetricsImpl =
            MetricsImpl(scope.get<TaskService>())
    }

    /**
     * Exposed as TaskDeleter, alongside the separate DeleteTaskUseCase from ParserFactory. Both
     * reach the same TaskService.
     */
    private object ConsentFactory :
        Function2<Scope, ParametersHolder, TaskDeleterImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): TaskDeleterImpl =
            TaskDeleterImpl(scope.get<TaskService>())
    }

    /**
     * Produces the impl behind the imported task.usecase.TaskUseCase.
     */
    private object ProfileFactory : Function2<Scope, ParametersHolder, TaskUseCaseImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): TaskUseCaseImpl =
            TaskUseCaseImpl(scope.get<TaskService>())
    }

    /**
     * TaskListUseCase is registered under its own class and TypedRequestUseCase.
     */
    private object SettingsFactory : Function2<Scope, ParametersHolder, TaskListUseCase> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): TaskListUseCase = TaskListUseCase(scope.get<TaskService>())
    }

    /**
     * Each TaskFormResultProvider resolved as ResultProvider is new but shares TaskService.
     */
    private object LoggerFactory :
        Function2<Scope, ParametersHolder, TaskFormResultProvider> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): TaskFormResultProvider = TaskFormResultProvider(scope.get<TaskService>())
    }

    /**
     * Produces the impl behind the fully qualified app.tasks.usecase.TaskUseCase.
     */
    private object AnalyticsFactory :
        Function2<Scope, ParametersHolder, app.tasks.usecase.TaskUseCaseImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): app.tasks.usecase.TaskUseCaseImpl =
            app.tasks.usecase.TaskUseCaseImpl(scope.get<TaskService>())
    }

    /**
     * Exposed as PostponedTaskUseCase over the shared TaskService.
     */
    private object ReportFactory :
        Function2<Scope, ParametersHolder, PostponedTaskUseCaseImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): PostponedTaskUseCaseImpl =
            PostponedTaskUseCaseImpl(scope.get<TaskService>())
    }

    /**
     * FormatterImpl is exposed as FormatterPort and gets TaskService, not a formatter dependency.
     */
    private object NotificationFactory :
        Function2<Scope, ParametersHolder, FormatterImpl> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): FormatterImpl = FormatterImpl(scope.get<TaskService>())
    }

    /**
     * Exposed as TaskCreator. Each CreateTaskUseCase is new, while its TaskService is shared.
     */
    private object MetricsFactory :
        Function2<Scope, ParametersHolder, CreateTaskUseCase> {
        override operator fun invoke(
            scope: Scope,
            parameters: ParametersHolder
        ): CreateTaskUseCase =
            CreateTaskUseCase(scope.get<TaskService>())
    }
}
