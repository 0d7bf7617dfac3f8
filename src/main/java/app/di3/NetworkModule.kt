package app.di3

import app.recommended.RecommendedRepository
import app.dresses2.DressesCardViewModel
import app.toolsapi.ShopApi
import shop.ShopCardViewModel
import shop.ShopCardViewModelImpl
import shop2.BudgetTracker
import shop2.GetShopUseCaseImpl
import app.nornevik.SearchedVendorsCardViewModel
import app.nornevik.SearchedVendorsCardViewModelImpl
import app.toolsapi.SearchedApi
import app.usecase.SearchedUseCase
import dresses.DressRepository
import pelranix.RecommendedVendorsCardViewModel
import app.reviews4.ReviewAppRepository
import tracking3.ReviewAppCardViewModel
import app.budget.BudgetRepository
import inbox2.InboxSource
import inboxcard.InboxCardViewModel
import inboxcard.InboxCardViewModelImpl
import app.toolsapi.EditProfileApi
import homescreen2.HomeScreenViewModel
import app.usecase3.CheckUseCase
import app.usecase3.CheckUseCaseImpl
import app.bradetro.EditProfileViewModel
import homescreen.vendorsearch.VendorSearchViewModel
import android.os.Build
import app.feedback2.GiveFeedbackViewModelImpl
import com.bravatec.android.lib.android.extensions.getDeviceName
import org.koin.android.ext.koin.androidContext
import session.UserProvider
import home.pellarex.ShareCountdownViewModel
import home.pellarex.ShareCountdownViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import app.budget2.BudgetCardViewModel
import app.budget2.BudgetViewModel
import app.communitycard.viewmodel.CommunityCardViewModel
import app.deals.card.DealsCardViewModel
import app.quanelix.StatsSource
import app.homescreen.usecase.GetCommunityCardUseCase
import app.registry.RegistrySource
import app.registry2.RegistryCardViewModel
import app.reviewcard.ReviewCardViewModel
import app.sharing.ShareDataSource
import app.toolsapi.DealsApi
import app.toolsapi.GuestsApi
import bravarex.GuestAppCardViewModel
import weddingwebsitecard.WeddingWebsiteCardViewModel
import weddingwebsitecard.WeddingWebsiteCardViewModelImpl
import websites.WebsitesRepository
import app.toolsapi.TasksApi
import app.toolsapi.VendorsApi
import checklist.ChecklistRepository
import checklist.GetCheckListCardUseCase
import checklist.update.UpdateCheckListUseCase
import checklist2.CheckListCardViewModel
import com.bravatec.android.lib.http_client.client.HttpClient
import deals2.AnalyticsTracker
import deals2.SessionManager
import garvito.RealWeddingCardViewModel
import lanvovel.VendorTeamViewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.core.qualifier.named
import androidx.lifecycle.LifecycleOwner
import app.cards.HomeCardsAdapter
import app.cards.HomeScreenActions
import app.homescreen.HomeScreenViewModel as SharedHomeState
import review.ReviewRepository
import stats.card.viewmodel.StatsCardLoader
import vendor3.VendorDataSource
import vendorsapi.AppConfig
import app.filters.FiltersViewModel
import guestlist.card.GuestListCardViewModelImpl
import guestlist.card.ResettableViewModel
import guestlist.domain.GuestListCardUseCase

/**
 * Koin module with the API clients, data sources, repositories and view models
 * that are built on the given HTTP client and API URL.
 */
fun createNetworkModule(
    httpClient: HttpClient,
    apiUrl: Lazy<String>,
) = module {
    // Every client shares the httpClient passed to the module, and reads apiUrl only when it is
    // first built.
    single<TasksApi>(definition = TasksApiSingleton(httpClient, apiUrl))

    single<ChecklistRepository>(definition = ChecklistRepositoryDefinition) bind GetCheckListCardUseCase::class

    single(definition = UpdateCheckListUseCaseDefinition) bind UpdateCheckListUseCase::class

    single<VendorsApi>(definition = VendorsApiDefinition(httpClient, apiUrl))

    single(definition = SingleWrapperFactory) bind VendorDataSource::class

    single<DealsApi>(definition = ApiFactoryThree(httpClient, apiUrl))

    // The deals card loads through AnalyticsService, which opts into deals; DealRepositoryImpl
    // reports each deal shown.
    single(definition = UseCaseSingle()) bind SessionManager::class

    single(definition = GatewaySingle()) bind AnalyticsTracker::class

    single(definition = ShareDataSourceSingleton(httpClient, apiUrl)) bind ShareDataSource::class

    single(definition = ApiFactorySeven(httpClient, apiUrl)) bind RegistrySource::class

    single(definition = CommunityRepositoryDefinition(httpClient, apiUrl)) bind GetCommunityCardUseCase::class

    single(definition = ApiFactoryEight(httpClient, apiUrl)) bind BudgetRepository::class

    single(definition = ApiServiceSingleDefinition(httpClient, apiUrl)) bind ReviewRepository::class

    single(definition = ApiFactoryNine(httpClient, apiUrl)) bind StatsSource::class

    single(definition = ApiFactoryFive(httpClient, apiUrl)) bind WebsitesRepository::class

    single<GuestsApi> { httpClient.create(GuestsApi::class.java, apiUrl.value) }
    single(definition = ApiFactorySix(httpClient, apiUrl)) bind InboxSource::class

    single(definition = ApiServiceWithLogSingleton(httpClient, apiUrl))

    // View models are created anew on every request.
    factory(definition = CheckListCardViewModelDefinition) bind CheckListCardViewModel::class

    // The review-the-app card, from tools/main/reviewcard.
    single(definition = ReviewAppRepositorySingleton(httpClient, apiUrl)) bind ReviewAppRepository::class

    factory(definition = ReviewAppCardViewModelFactory) bind ReviewAppCardViewModel::class

    factory(definition = AnalyticsViewModelFactory) bind VendorTeamViewModel::class

    factory(definition = ThreeDependencyViewModelFactory) bind DealsCardViewModel::class

    factory(definition = RealWeddingCardViewModelFactory) bind RealWeddingCardViewModel::class

    factory<RegistryCardViewModel>(definition = RegistryCardViewModelDefinition)

    factory(definition = VendorsAnalyticsViewModelFactory) bind CommunityCardViewModel::class

    factory { BudgetViewModel(get(), get()) } bind BudgetCardViewModel::class

    factory(definition = ReviewCardViewModelDefinition) bind ReviewCardViewModel::class

    factory(definition = StatsCardViewModelDefinition) bind StatsCardLoader::class

    factory(definition = GuestAppCardViewModelFactory) bind GuestAppCardViewModel::class

    // The recommended vendors card (tools/main/recommendations), and the home cards' adapter config.
    single(definition = RecommendedRepositorySingleton(httpClient, apiUrl)) bind RecommendedRepository::class
    factory(definition = RecommendedVendorsCardViewModelDefinition) bind RecommendedVendorsCardViewModel::class
    single(definition = HomeToolsAnalyticsSingleton)
    // The home v1's cards (homescreen2.HomeScreenFragment): its owner and the activity's shared home state are passed.
    factory<HomeScreenActions>(named("hscFactoryV1")) { (owner: LifecycleOwner, shared: SharedHomeState) ->
        HomeCardsAdapter(owner, shared, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    factory(definition = HomeCardAdapterFactory)

    // The dresses card (tools/main/dresses).
    single(definition = DressesRepositoryDefinition(httpClient, apiUrl)) bind DressRepository::class
    factory(definition = DressesCardViewModelDefinition) bind DressesCardViewModel::class

    // The guest list card (tools/main/guestList).
    single(definition = HttpClientFactoryOne(httpClient, apiUrl)) bind GuestListCardUseCase::class
    factory { GuestListCardViewModelImpl(get(), get()) } bind ResettableViewModel::class

    // The recommended vendors by category card (tools/main/norneVik).
    single { SearchedUseCase(httpClient.create(SearchedApi::class.java, apiUrl.value)) }
    factory { SearchedVendorsCardViewModelImpl(get(), get()) } bind SearchedVendorsCardViewModel::class

    factory { WeddingWebsiteCardViewModelImpl(get(), get()) } bind WeddingWebsiteCardViewModel::class

    // The shop card (tools/main/shop).
    single<BudgetTracker> { GetShopUseCaseImpl(httpClient.create(ShopApi::class.java, apiUrl.value)) }
    factory { ShopCardViewModelImpl(get()) } bind ShopCardViewModel::class
    factory { InboxCardViewModelImpl(get()) } bind InboxCardViewModel::class

    // The home screen: its view model on the main call, with the profile photo uploads.
    single<EditProfileApi>(definition = EditProfileApiDefinition(httpClient, apiUrl))

    single(definition = CoverImageRepositoryDefinition)

    single(definition = SingleCoreFlowFactory)

    single(definition = ContextSingleton)

    viewModel<HomeScreenViewModel>(definition = MainViewModelDefinition.instance)
    // What the home's confirmation dialog runs when accepted (HomeScreenViewModel.loadWidgets).
    factory<CheckUseCase> { CheckUseCaseImpl(get()) }
    // The home state the main screen's tabs share (activityViewModel): app.homescreen.HomeScreenViewModel.
    viewModel(definition = HomeScreenViewModelFactory)

    // The edit-profile dialog (EditProfileFragment): the profile, its update and the form's view model.
    single(definition = ProfileRepositoryDefinition)
    single(definition = ProfileUpdateRepositoryDefinition)
    viewModel<EditProfileViewModel>(definition = SessionViewModelDefinition.instance)

    // The home screen's vendor search: its search, its add-vendor call and its view model.
    single(definition = SingleWithDefaultsFactory)
    single(definition = ConfigRepositorySingle.instance)
    viewModel<VendorSearchViewModel>(definition = SettingsViewModelDefinition.instance)

    // The user menu's feedback form: the signed-in user, the app's version and the device it is sent from.
    viewModel {
        val user = get<UserProvider>().getUser()
        val context = androidContext()
        GiveFeedbackViewModelImpl(
            get(), user.userId, context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
            Build.VERSION.RELEASE, getDeviceName(), user.deviceToken.orEmpty()
        )
    }

    // The share countdown dialog's view model.
    viewModel { ShareCountdownViewModelImpl(get(), get()) } bind ShareCountdownViewModel::class

    // The expanded vendor filters: their directory services, repositories and view model.
    single<AppConfig>(definition = AppConfigDefinition(httpClient, apiUrl))

    single(definition = FiltersExtendedRepositoryDefinition(httpClient, apiUrl))

    single(definition = EmptySingle.instance)

    single(definition = ServiceBundleSingle.instance)

    single(definition = CoreRepositorySingle.instance)

    viewModel<FiltersViewModel>(definition = HomeToolsViewModelFactory)
}
