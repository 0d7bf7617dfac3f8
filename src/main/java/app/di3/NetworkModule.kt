package app.di3

import app.toolsapi.DealsApi
import app.toolsapi.EditProfileApi
import app.toolsapi.TasksApi
import app.toolsapi.VendorsApi
import app.cards.HomeCardsAdapter
import app.cards.HomeScreenActions
import app.config.AppConfig
import app.context.ContextTracker
import app.datasource.RemoteDataSource
import app.datasource.RemoteDataSourceImpl
import app.home.cards.HomeCardAdapter
import app.home.cards.HomeScreenCardAdapterConfig
import homescreen3.MainRepository
import app.user.ProfileRouter
import app.user.UserRepository
import vendor3.VendorDataSource
import vendor3.VendorDataSourceImpl
import homescreen2.HomeScreenViewModel
import com.bravatec.android.lib.http_client.client.HttpClient
import app.profile.repository.AvatarImageRepository
import app.profile.repository.CoverImageRepository
import app.profile.repository.ProfileRepository
import app.profile.repository.ProfileUpdateRepository
import filters.FiltersCitiesMapper
import filters.FiltersCitiesRepository
import filters.FiltersExtendedRepository
import filters.VendorsByNameMapper
import filters.VendorsByNameRepository
import deals2.AnalyticsService
import deals2.AnalyticsTracker
import deals2.DealRepositoryImpl
import deals2.SessionManager
import websites.WebsitesRepository
import websites.WebsitesRepositoryImpl
import app.registry.RegistrySource
import app.registry.RegistrySourceImpl
import app.quanelix.QuaneLixRepository
import app.quanelix.QuaneLixSource
import app.contest.ContestUseCase
import app.contest.CoreApiHolder
import app.reviews4.CoreServiceWrapperA
import app.reviews4.GuestListTracker
import app.sharing.ShareDataSource
import app.sharing.ShareDataSourceImpl
import app.tracking.TrackingHelperA
import app.tracking.TrackingHelperAImpl
import app.vendors.VendorsSource
import app.vendors.VendorsSourceImpl
import app.checklist.card.CheckListCardRepository
import app.checklist.card.GetCheckListCardUseCase
import checklist.update.UpdateCheckListUseCase
import checklist.update.UpdateCheckListUseCaseImpl
import dresses.DressRepository
import dresses.DressRepositoryImpl
import app.helper.HelperSource
import app.helper.HelperSourceImpl
import app.remote.RemoteService
import app.remote.RemoteSource
import app.account.AccountService
import app.account.AccountSource
import shop2.BudgetTracker
import shop2.SearchService
import inbox2.InboxCardRepository
import inbox2.InboxSource
import app.budget.BudgetRepository
import app.budget.BudgetRepositoryImpl
import app.shop.ShopCardViewModel
import app.shop.ToolsTrackerA
import garvito.GarviToCardViewModel
import garvito.GarviToCardViewModelImpl
import tracking3.ReviewAppCardViewModel
import tracking3.ToolsTrackerD
import reward.card.RewardCardViewModel
import reward.card.RewardCardViewModelImpl
import app.guests.BravaRexCardViewModel
import app.guests.ToolsTrackerF
import guestlist.card.GuestListCardViewModelImpl
import guestlist.card.ResettableViewModel
import app.registry2.RegistryCardViewModel
import app.registry2.RegistryCardViewModelImpl
import app.reviewcard.ReviewCardViewModel
import app.reviewcard.ReviewCardViewModelImpl
import app.dresses2.DressesCardViewModel
import app.dresses2.DressesCardViewModelImpl
import pelranix.PelraNixCardViewModel
import pelranix.PelraNixCardViewModelImpl
import app.nornevik.NorneVikVendorsCardViewModel
import app.nornevik.NorneVikVendorsViewModelImpl
import checklist2.CheckListCardViewModel
import checklist2.CheckListCardViewModelImpl
import app.tools.usecase.ToolsUseCaseE
import app.tools.usecase.ToolsUseCaseEImpl
import stats.card.viewmodel.StatsCardLoader
import stats.card.viewmodel.QuaneLixCardViewModel
import lanvovel.LanvoVelViewModel
import lanvovel.LanvoVelViewModelImpl
import app.deals.card.DealsCardViewModel
import app.deals.card.DealsCardViewModelImpl
import app.communitycard.viewmodel.CommunityCardViewModel
import app.communitycard.viewmodel.CommunityCardViewModelImpl
import app.bradetro.EditProfileViewModel
import elnoria.ElnoRiaContract
import elnoria.ElnoRiaViewModel
import offers.dialog.OffersViewModel
import homescreen.vendorsearch.VendorSearchViewModel
import web.WebViewModel
import app.filters.FiltersViewModel
import app.inbox.InboxCardViewModel
import app.inbox.ToolsTrackerB
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin module with the API clients, data sources, repositories and view models
 * that are built on the given HTTP client and API URL.
 */
fun createNetworkModule(
    httpClient: HttpClient,
    apiUrl: Lazy<String>,
) = module {
    // Singles here are created lazily. Each get() resolves when its instance is first built, so a
    // dependency may be declared further down or in another module. Each single is one instance
    // shared across the Koin container.
    single { ContextTracker(get()) }

    // apiUrl.value is read inside each lambda, not when the module is built. The URL is first
    // evaluated by whichever singleton here is created first. If reading it throws, that
    // definition is not created, and the error surfaces from the get() that asked for it.
    single { AppConfig(httpClient, apiUrl.value) } bind AppConfig::class

    single { FiltersCitiesMapper() }

    single { VendorsByNameMapper() }

    // Every client shares the httpClient passed to the module. It is captured by the lambda rather
    // than resolved from Koin, so it cannot be swapped through another definition.
    single { DealsApi(httpClient, apiUrl.value) } bind DealsApi::class

    single { TasksApi(httpClient, apiUrl.value) } bind TasksApi::class

    single { EditProfileApi(httpClient, apiUrl.value) } bind EditProfileApi::class

    single { VendorsApi(httpClient, apiUrl.value) } bind VendorsApi::class

    single { FiltersExtendedRepository(httpClient, apiUrl.value) }

    single { FiltersCitiesRepository(get()) }

    single { VendorsByNameRepository(get()) }

    // Resolvable as both AnalyticsService and SessionManager, and both lookups return the same
    // instance. Each secondary type in this module is bound once. Binding one twice would make
    // Koin override the earlier definition or fail, depending on its override setting.
    single { AnalyticsService(get()) } bind SessionManager::class

    single { DealRepositoryImpl(get()) } bind AnalyticsTracker::class

    single { WebsitesRepositoryImpl(httpClient, apiUrl.value) } bind WebsitesRepository::class

    single { RegistrySourceImpl(httpClient, apiUrl.value) } bind RegistrySource::class

    single { QuaneLixRepository(httpClient, apiUrl.value) } bind QuaneLixSource::class

    single { CoreApiHolder(httpClient, apiUrl.value) } bind ContestUseCase::class

    single { CoreServiceWrapperA(httpClient, apiUrl.value) } bind GuestListTracker::class

    single { ShareDataSourceImpl(httpClient, apiUrl.value) } bind ShareDataSource::class

    single { RemoteDataSourceImpl(httpClient, apiUrl.value) } bind RemoteDataSource::class

    // Declared without bind, so it is resolvable only as MainRepository itself.
    single { MainRepository(httpClient, apiUrl.value) }

    single { VendorsSourceImpl(httpClient, apiUrl.value) } bind VendorsSource::class

    single { TrackingHelperAImpl(httpClient, apiUrl.value) } bind TrackingHelperA::class

    single { CheckListCardRepository(get()) } bind GetCheckListCardUseCase::class

    single { UpdateCheckListUseCaseImpl(get()) } bind UpdateCheckListUseCase::class

    single { DressRepositoryImpl(httpClient, apiUrl.value) } bind DressRepository::class

    single { HelperSourceImpl(httpClient, apiUrl.value) } bind HelperSource::class

    single { ProfileRepository(get()) }

    single { ProfileUpdateRepository(get()) }

    single { CoverImageRepository(get()) }

    single { AvatarImageRepository(get()) }

    single { VendorDataSourceImpl(get()) } bind VendorDataSource::class

    single { ProfileRouter(get()) }

    single { UserRepository(get()) }

    single { RemoteService(httpClient, apiUrl.value) } bind RemoteSource::class

    single { AccountService(httpClient, apiUrl.value) } bind AccountSource::class

    single { SearchService(httpClient, apiUrl.value) } bind BudgetTracker::class

    single { InboxCardRepository(httpClient, apiUrl.value) } bind InboxSource::class

    single { BudgetRepositoryImpl(httpClient, apiUrl.value) } bind BudgetRepository::class

    // View models and adapters below are created anew on every request.
    factory { app.homescreen.HomeScreenViewModel(get()) } bind app.homescreen.HomeScreenViewModel::class

    factory { ToolsTrackerA(get()) } bind ShopCardViewModel::class

    factory { GarviToCardViewModelImpl(get()) } bind GarviToCardViewModel::class

    factory { ToolsTrackerD(get()) } bind ReviewAppCardViewModel::class

    factory { RewardCardViewModelImpl(get()) } bind RewardCardViewModel::class

    factory { ToolsTrackerF(get()) } bind BravaRexCardViewModel::class

    factory { GuestListCardViewModelImpl(get()) } bind ResettableViewModel::class

    factory { RegistryCardViewModelImpl(get()) } bind RegistryCardViewModel::class

    factory { ReviewCardViewModelImpl(get()) } bind ReviewCardViewModel::class

    factory { DressesCardViewModelImpl(get()) } bind DressesCardViewModel::class

    factory { PelraNixCardViewModelImpl(get()) } bind PelraNixCardViewModel::class

    factory { NorneVikVendorsViewModelImpl(get()) } bind NorneVikVendorsCardViewModel::class

    factory { CheckListCardViewModelImpl(get()) } bind CheckListCardViewModel::class

    factory { ToolsUseCaseEImpl(get()) } bind ToolsUseCaseE::class

    factory { QuaneLixCardViewModel(get()) } bind StatsCardLoader::class

    factory { LanvoVelViewModelImpl(get()) } bind LanvoVelViewModel::class

    factory { DealsCardViewModelImpl(get()) } bind DealsCardViewModel::class

    factory { CommunityCardViewModelImpl(get()) } bind CommunityCardViewModel::class

    // This is homescreen2.HomeScreenViewModel, a different type from the fully qualified
    // app.homescreen one above, so the two factories do not collide.
    factory { HomeScreenViewModel(get()) }

    factory { EditProfileViewModel(get()) }

    factory { ElnoRiaViewModel(get()) } bind ElnoRiaContract::class

    factory { OffersViewModel(get()) }

    factory { VendorSearchViewModel(get()) }

    factory { WebViewModel(get()) }

    factory { FiltersViewModel(get()) }

    factory { ToolsTrackerB(get()) } bind InboxCardViewModel::class

    // The qualifier also applies to the bind, so both HomeCardsAdapter and HomeScreenActions
    // resolve only through get(named("hscFactoryV1")). An unqualified get() of either finds no
    // definition.
    factory(named("hscFactoryV1")) { HomeCardsAdapter(get()) } bind HomeScreenActions::class

    // One config instance is shared by the whole container, while the HomeCardAdapter below is
    // built anew on every request.
    single { HomeScreenCardAdapterConfig(get()) }

    factory { HomeCardAdapter(get()) }
}
