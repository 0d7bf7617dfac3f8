/*
 * Registers the app's view models, adapters and UI mappers in one Koin module, so screens can
 * request them by their interface type. Each viewModel entry builds an implementation class and
 * binds it to its interface, so a lookup by the interface returns that implementation. Entries
 * with destructured lambda parameters expect the caller to pass matching values through
 * parametersOf, in the same order. The remaining constructor arguments are filled by get()
 * according to each parameter's type. Factory entries create a new instance on every request.
 */
package app.di.modules

import answer.AnswerInput
import answeredit.AnswerEditViewModel
import answeredit.AnswerEditViewModelImpl
import attendance.AttendanceViewModel
import attendance.AttendanceViewModelImpl
import checkpermissions.CheckPermissionsUseCase
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import createguest.CreateGuestUseCase
import eventdetail.EventDetailViewModel
import eventdetail.EventDetailViewModelImpl
import formmapper.GuestFormMapper
import getcontacts.GetContactsUseCase
import getcountries.GetCountriesUseCase
import getevents.GetEventsUseCase
import getwedding.GetWeddingUseCase
import groupdetail.GroupDetailViewModel
import groupdetail.GroupDetailViewModelImpl
import groupedit.GroupEditViewModel
import groupedit.GroupEditViewModelImpl
import guestadapter.GuestAdapter
import guestcounters.GuestCountersViewModel
import guestcounters.GuestCountersViewModelImpl
import guestcreation.GuestCreationViewModel
import guestcreation.GuestCreationViewModelImpl
import guestdetail.GuestDetailViewModel
import guestdetail.GuestDetailViewModelImpl
import guestedit.GuestEditViewModel
import guestedit.GuestEditViewModelImpl
import guestexport.GuestExportViewModel
import guestexport.GuestExportViewModelImpl
import guestform.GuestFormViewModel
import guestform.GuestFormViewModelImpl
import guestimport.GuestImportViewModel
import guestimport.GuestImportViewModelImpl
import guestitem.GuestItemOptions
import guestlist.GuestListViewModel
import guestlist.GuestListViewModelImpl
import guestrow.GuestRowAdapter
import guestsearch.GuestSearchViewModel
import guestsearch.GuestSearchViewModelImpl
import guestselection.GuestSelectionViewModel
import guestselection.GuestSelectionViewModelImpl
import guestsummary.GuestSummaryViewModel
import guestsummary.GuestSummaryViewModelImpl
import guestvalidator.GuestValidator
import importguests.ImportGuestsUseCase
import invitations.InvitationsViewModel
import invitations.InvitationsViewModelImpl
import invitationstatus.InvitationStatusViewModel
import invitationstatus.InvitationStatusViewModelImpl
import menudetail.MenuDetailViewModel
import menudetail.MenuDetailViewModelImpl
import menuedit.MenuEditViewModel
import menuedit.MenuEditViewModelImpl
import net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di14.RxProvider
import saveguest.SaveGuestUseCase
import sendinvitation.SendInvitationViewModel
import sendinvitation.SendInvitationViewModelImpl
import tableassignment.TableAssignmentViewModel
import tableassignment.TableAssignmentViewModelImpl
import tabledetail.TableDetailViewModel
import tabledetail.TableDetailViewModelImpl
import tablelist.TableListMapper
import uimappers.GroupUiMapper
import uimappers.GuestUiMapper
import uimappers.MenuUiMapper
import uimappers.TableUiMapper

/**
 * The order of definitions here does not matter, because Koin resolves each get() only when an
 * instance is requested.
 */
val module: Module = module {
    // The flag comes from the caller's parametersOf on each request, so adapters with different
    // flags can exist side by side.
    factory { (isHHApp: Boolean) -> GuestAdapter(isHHApp = isHHApp) }
    factory { (isSelectable: Boolean) -> GuestItemOptions(isSelectable = isSelectable) }
    // The caller passes exactly one String. The two Boolean literals are the same for every search
    // view model, and each get() is matched to the constructor's parameter type at that position.
    viewModel { (query: String) ->
        GuestSearchViewModelImpl(
            query,
            true,
            false,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get<RxProvider>().getCompositeDisposable()
        )
    } bind GuestSearchViewModel::class
    // These mappers are registered as factories, so each view model that asks for one gets its own
    // instance.
    factory { GuestUiMapper() }
    factory { GroupUiMapper() }
    factory { MenuUiMapper() }
    factory { TableUiMapper() }
    // guestId is nullable, but the caller must still pass a value, even null, so that
    // destructuring finds a first parameter.
    viewModel { (guestId: Int?) ->
        GuestDetailViewModelImpl(guestId, get(), get(), get())
    } bind GuestDetailViewModel::class
    viewModel { (guestId: Int?) ->
        GuestEditViewModelImpl(guestId, get(), get(), get())
    } bind GuestEditViewModel::class
    // The last constructor argument is whatever RxProvider's getCompositeDisposable returns at the
    // moment this view model is created.
    viewModel { (id: Int) ->
        GuestListViewModelImpl(
            id,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get<RxProvider>().getCompositeDisposable()
        )
    } bind GuestListViewModel::class
    factory { (isExpanded: Boolean) -> GuestRowAdapter(isExpanded) }
    viewModel { (guestId: Int?) ->
        GuestFormViewModelImpl(guestId, get(), get(), get(), get(), get(), get())
    } bind GuestFormViewModel::class
    factory { GuestFormMapper() }
    viewModel { (groupId: Int) ->
        GroupEditViewModelImpl(groupId, get(), get())
    } bind GroupEditViewModel::class
    viewModel { (menuId: Int) ->
        MenuEditViewModelImpl(menuId, get(), get())
    } bind MenuEditViewModel::class
    // This entry has no lambda parameters, so it is built only from container dependencies and
    // callers need no parametersOf.
    viewModel {
        GuestSummaryViewModelImpl(get(), get(), get())
    } bind GuestSummaryViewModel::class
    viewModel { (groupId: Int) ->
        GroupDetailViewModelImpl(groupId, get(), get(), get())
    } bind GroupDetailViewModel::class
    viewModel { (menuId: Int) ->
        MenuDetailViewModelImpl(menuId, get(), get(), get())
    } bind MenuDetailViewModel::class
    // The caller supplies a no-argument function in parametersOf, and it is passed unchanged as
    // the first constructor argument.
    viewModel { (onAction: () -> Unit) ->
        // Dependencies are resolved in this order before the view model is built
        val importGuestsUseCase = get<ImportGuestsUseCase>()
        val checkPermissionsUseCase = get<CheckPermissionsUseCase>()
        val getContactsUseCase = get<GetContactsUseCase>()
        val analyticsUtils = get<AnalyticsUtils>()
        // The constructor takes the contacts use case before the permissions use case, which is
        // the reverse of the resolution order above, so the arguments must follow the
        // constructor's order, not the order of the get calls.
        GuestImportViewModelImpl(
            onAction,
            importGuestsUseCase,
            getContactsUseCase,
            checkPermissionsUseCase,
            analyticsUtils
        )
    } bind GuestImportViewModel::class
    factory { TableListMapper() }
    // Parameters are taken by position, so swapping guestId and seatId would go unnoticed, since
    // both are Int values.
    viewModel { (tableId: Int, guestId: Int?, seatId: Int?) ->
        TableAssignmentViewModelImpl(tableId, guestId, seatId, get(), get(), get(), get())
    } bind TableAssignmentViewModel::class
    // The five parameters are taken by position. For example, parametersOf(null, null, null, 3,
    // true) gives null guestId, groupId and menuId, tableId 3 and isCompanion true.
    viewModel { (guestId: Int?, groupId: Int?, menuId: Int?, tableId: Int?, isCompanion: Boolean) ->
        // Dependencies are resolved in this order before the view model is built
        val createGuestUseCase = get<CreateGuestUseCase>()
        val getEventsUseCase = get<GetEventsUseCase>()
        val guestValidator = get<GuestValidator>()
        val getCountriesUseCase = get<GetCountriesUseCase>()
        val saveGuestUseCase = get<SaveGuestUseCase>()
        val getWeddingUseCase = get<GetWeddingUseCase>()
        val analyticsUtils = get<AnalyticsUtils>()
        // The events use case comes after saveGuestUseCase in the constructor, not in the order it
        // was resolved, so the named locals keep each dependency in its correct slot.
        GuestCreationViewModelImpl(
            guestId,
            groupId,
            menuId,
            tableId,
            isCompanion,
            createGuestUseCase,
            guestValidator,
            getCountriesUseCase,
            saveGuestUseCase,
            getEventsUseCase,
            getWeddingUseCase,
            analyticsUtils
        )
    } bind GuestCreationViewModel::class
    viewModel { (eventId: Int) ->
        EventDetailViewModelImpl(eventId, get())
    } bind EventDetailViewModel::class
    // The AnswerInput from parametersOf is passed on as is, and only the second argument comes
    // from the container.
    viewModel { (answer: AnswerInput) ->
        AnswerEditViewModelImpl(answer, get())
    } bind AnswerEditViewModel::class
    viewModel { (tableId: Int) ->
        TableDetailViewModelImpl(tableId, get(), get())
    } bind TableDetailViewModel::class
    viewModel {
        GuestExportViewModelImpl(get(), get())
    } bind GuestExportViewModel::class
    viewModel { (guestId: Int?) ->
        AttendanceViewModelImpl(guestId, get())
    } bind AttendanceViewModel::class
    // Only the List type can be checked at lookup, because the element type is erased at runtime,
    // so the caller must pass a list of Ints.
    viewModel { (guestIds: List<Int>) ->
        GuestSelectionViewModelImpl(guestIds, get(), get())
    } bind GuestSelectionViewModel::class
    viewModel {
        GuestCountersViewModelImpl(get())
    } bind GuestCountersViewModel::class
    viewModel {
        InvitationStatusViewModelImpl(get())
    } bind InvitationStatusViewModel::class
    viewModel {
        InvitationsViewModelImpl(get(), get(), get())
    } bind InvitationsViewModel::class
    // The caller passes two parameters in order: a nullable guest id, then the
    // SendInvitationInput.
    viewModel { (guestId: Int?, input: SendInvitationInput) ->
        SendInvitationViewModelImpl(guestId, input, get(), get())
    } bind SendInvitationViewModel::class
}
