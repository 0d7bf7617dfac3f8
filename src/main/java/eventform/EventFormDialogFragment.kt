/*
 * Shows a dialog for creating or editing an event, keyed by an optional event id kept in the
 * fragment arguments. When the view is created it sets up the toolbar, the title field and the
 * settings list, subscribes to the form scope that the form view model exposes, and then asks that
 * view model to load the form. Loaded form info fills the title and the setting rows. Result
 * states close the dialog and fire one of the public callbacks, while error states show a snackbar
 * or the connection error view. Setting rows open child SettingsDialogFragment screens that write
 * their choices back into the shared form scope, and the save action reads them from there.
 */
package eventform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf

import app.dialog2.ToolbarDialogFragment

import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.closeKeyboard
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.enableMenuItem
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter

import net.wellavik.planner.multi.guestlist.presentation.commons.model.EventFormInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.model.EventFormSetting

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import net.wellavik.launcher.R as CommonUiR
import app.binding4.SearchScreenBinding
import app.eventform.EventFormError
import app.eventform.EventFormResult
import app.guestlist2.GuestListsContract
import app.guestlist2.GuestListViewModel
import app.guestlist.eventform.EventFormViewModel
import guestlist.R
import guest.holders.EventFormSettingsAdapter
import guestmenu.GuestMenuContract
import guestmenu.GuestMenuViewModel
import app.entity.store.GuestListViewModel as ListEditViewModel
import entity.model.GuestMenuViewModel as MenuEditViewModel
import app.settings.SettingsDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class EventFormDialogFragment : ToolbarDialogFragment() {
    private var binding: SearchScreenBinding? = null
    /** The subscriptions of the current view; the form scope outlives a rebuilt fragment. */
    private val viewDisposables = CompositeDisposable()

    /**
     * Each Koin view model gets the current eventId as its parameter when it is first accessed, so
     * it must not be touched before the arguments are set.
     */
    private val mealsViewModel: GuestMenuContract by viewModel<GuestMenuViewModel> { parametersOf(eventId) }
    private val seatingViewModel: GuestListsContract by viewModel<GuestListViewModel> { parametersOf(eventId) }
    private val trackingViewModel: MenuEditViewModel by viewModel<MenuEditViewModel> { parametersOf(eventId) }
    private val listsViewModel: ListEditViewModel by viewModel<ListEditViewModel> { parametersOf(eventId) }
    private val eventFormViewModel: EventFormViewModel by viewModel<EventFormViewModel> { parametersOf(eventId) }
    /**
     * The adapter is given true in the create flow, when eventId is null, and false when editing
     * an existing event.
     */
    private val settingsAdapter: EventFormSettingsAdapter by inject { parametersOf(eventId == null) }

    override fun getAppBarLayout(): AppBarLayout? = binding?.appBar

    override fun shouldExpandAppBar() = false

    /**
     * Read from the arguments that newInstance sets, so a fragment rebuilt by the system after a
     * rotation or process death keeps its event; a null id marks the create flow.
     */
    private val eventId: Int? get() = arguments?.get(KEY_EVENT_ID) as? Int

    /**
     * The host sets these callbacks; each result state in handleContentState calls at most one of
     * them after dismissing.
     */
    var onDismissCallback: (() -> Unit)? = null
    var onSuccessCallback: (() -> Unit)? = null
    var onItemSelectedCallback: ((Int) -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    /** The guest list's events strip opens the create flow and hands the new event's id on. */
    fun setOnEventSelected(callback: (Int) -> Unit) {
        onItemSelectedCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SearchScreenBinding.inflate(inflater, container, false)
            .apply { binding = this }
            .root
    }

    /**
     * clear rather than dispose keeps the CompositeDisposable usable, so the subscriptions made in
     * observeViewModels can be added again when the view is recreated.
     */
    override fun onDestroyView() {
        binding = null
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * The keyboard is closed whenever the dialog stops, so it does not stay open over the screen
     * below.
     */
    override fun onStop() {
        context?.closeKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the adapter are set up first and observers registered next; loading starts
        // last, so its first state can reach bindEventInfo while binding is set.
        binding?.bindViews()
        observeViewModels()
        eventFormViewModel.loadEventForm()
    }

    private fun observeViewModels() {
        val formScope = eventFormViewModel.getEventFormScope()

        // The setting dialogs read the form scope back through settingsAdapter.callbacks, so they
        // rely on this assignment having run in onViewCreated.
        settingsAdapter.callbacks = formScope

        formScope.settingsInformation.formSettingSubject.subscribe {
            it.handleSetting()
        }.addTo(viewDisposables)

        // Shows a confirmation dialog, only for an existing event
        formScope.settingsInformation.validSubject.subscribe {
            // In the create flow eventId is null and the emission is ignored; the negative button
            // carries the confirm label and is the one that calls deleteEvent.
            eventId?.let {
                context?.buildAlertDialog(
                    CommonUiR.string.dialog_title,
                    CommonUiR.string.dialog_message,
                    positiveButton = AlertDialogButton(CommonUiR.string.dialog_cancel) { dialog, _ ->
                        dialog.dismiss()
                    },
                    negativeButton = AlertDialogButton(CommonUiR.string.dialog_confirm) { dialog, _ ->
                        dialog.dismiss()
                        eventFormViewModel.deleteEvent()
                    }
                )?.create()?.show()
            }
        }.addTo(viewDisposables)

        // The fragment itself is the lifecycle owner here, and every state first updates the
        // loading view and hides the connection error view.
        eventFormViewModel.viewState.observe(this) { state ->
            binding?.loadingView?.visibleOrGone(state is ViewState.Loading)
            // The connection error is hidden on every state and shown again only by an Error state
            // whose error matches none of the known cases.
            binding?.connectionErrorView?.hide()
            when (state) {
                is ViewState.Content<*> -> handleContentState(state)
                is ViewState.Error<*> -> {
                    handleErrorState(state)
                }
                else -> {}
            }
        }
    }

    private fun handleErrorState(state: ViewState.Error<out Throwable>) {
        when (state.error) {
            is GetEventFormErrors.FormErrorResponse -> dismiss()
            is EventFormError.InvalidEventName -> showSnackbar(R.string.error_title_invalid_event_name)
            is EventFormError.EventNotRemoved -> showSnackbar(R.string.error_msg_remove_event)
            is EventFormError.EventNotSaved -> showSnackbar(R.string.error_msg_event_not_saved)
            else -> {
                // A NoInternet error passes false as the first formatter argument and any other
                // unmatched error passes true, and the same flag chooses how showError renders.
                val isNoInternetErrorState = state.error is ErrorResponse.NoInternet
                val errorMessage = ErrorTrackingFormatter().formatNativeErrorMessage(
                    isNoInternetErrorState.not(),
                    "EventFormDialogFragment",
                    null
                )
                binding?.connectionErrorView?.showError(isNoInternetErrorState, errorMessage)
            }
        }
    }

    /**
     * The checks are separate ifs on one value, so exactly one branch can match; dismiss runs
     * before the callback in each closing case.
     */
    private fun handleContentState(state: ViewState.Content<*>) {
        (state.value as? EventFormResult.ReceivedFormInfo)?.form?.let {
            bindEventInfo(it)
        }
        if (state.value is EventFormResult.Closed) {
            dismiss()
            onSuccessCallback?.invoke()
        }
        if (state.value is EventFormResult.CreatedEvent) {
            dismiss()
            onItemSelectedCallback?.invoke((state.value as EventFormResult.CreatedEvent).id)
        }
        if (state.value is EventFormResult.Dismissed) {
            dismiss()
            onCancelCallback?.invoke()
        }
    }

    private fun showSnackbar(titleRes: Int) {
        binding?.root?.let { coordinatorLayout ->
            coordinatorLayout.customSnackbar(
                getString(titleRes),
                R.color.ic_cross,
                R.color.red_500
            ).show()
        }
    }

    private fun bindEventInfo(info: EventFormInfo) {
        binding?.run {
            containerLayout.visible()
            searchField.run {
                text = info.eventInfo.title
                setEnabled(info.eventInfo.isEditable)
            }
        }

        eventFormViewModel.getEventFormScope().run {
            // savingState carries the meals flag and loadingState the seating flag; the save
            // action and the setting dialogs later read both back.
            settingsInformation.savingState.emit(info.settings.isMenuEnabled)
            settingsInformation.loadingState.emit(info.settings.isTableEnabled)
            // Rows that do not apply become null and are filtered out. In the create flow the list
            // has two rows, for meals and seating. An existing event that cannot be edited gets
            // three rows, and an editable one gets four, with REMOVE_EVENT last.
            arrayOf(
                EventFormSetting.TRACK_MEALS,
                EventFormSetting.CREATE_SEATING_CHART,
                EventFormSetting.CREATE_LISTS.takeIf { eventId != null },
                EventFormSetting.REMOVE_EVENT.takeIf { eventId != null && info.eventInfo.isEditable }
            ).filterNotNull().also { settingsAdapter.setItems(it) }
        }
    }

    private fun setupToolbar(binding: SearchScreenBinding) {
        binding.toolbar.run {
            configureToolbarWithDefaults(
                title = getString(R.string.toolbar_add_event),
                onBackClick = {
                    dismiss()
                },
            )
            setSafeOnMenuItemClickListener {
                when (it?.itemId) {
                    R.id.menu_save_event -> {
                        context?.closeKeyboard()
                        val title = binding.searchField.text?.toString().orEmpty()
                        // The value is null until bindEventInfo or a setting dialog emits, and in
                        // that case false is sent.
                        val shouldTrackMeals =
                            eventFormViewModel.getEventFormScope().settingsInformation.savingState.value
                                ?: false
                        val shouldCreateSeating =
                            eventFormViewModel.getEventFormScope().settingsInformation.loadingState.value
                                ?: false

                        // Returning true reports the save item as handled; any other menu item
                        // returns false.
                        eventFormViewModel.saveEvent(title, shouldTrackMeals, shouldCreateSeating)
                        true
                    }

                    else -> false
                }
            }
        }
    }

    private fun SearchScreenBinding.bindViews() {
        setupToolbar(this)

        searchField.run {
            // The keyboard opens automatically only in the create flow, when eventId is null.
            when (eventId == null) {
                true -> context?.showKeyboard(inputView)
                else -> {}
            }

            // Save stays enabled only while the title has at least MIN_CHARACTERS characters: "ab"
            // disables it, "abc" enables it.
            onTextChanged = { text ->
                toolbar.enableMenuItem(
                    R.id.menu_save_event,
                    text.length >= MIN_CHARACTERS,
                    R.color.menu_item_enabled,
                    R.color.menu_item_disabled
                )
            }
        }

        recyclerView.adapter = settingsAdapter

        connectionErrorView.bindLifecycle(eventFormViewModel, this@EventFormDialogFragment)
    }

    /**
     * When eventId is null the rows do nothing on tap, and REMOVE_EVENT falls through to the empty
     * else branch.
     */
    private fun EventFormSetting.handleSetting() {
        eventId?.let { eventId ->
            when (this) {
                EventFormSetting.CREATE_SEATING_CHART -> openSeatingChartDialog(eventId)
                EventFormSetting.TRACK_MEALS -> openTrackMealsDialog(eventId)
                EventFormSetting.CREATE_LISTS -> openCreateListsDialog(eventId)
                else -> {}
            }
        }
    }

    fun openSeatingChartDialog(eventId: Int) {
        context?.closeKeyboard()

        // The switch starts from the current loadingState, or false if none was emitted yet. A
        // non-null Done result is emitted back into loadingState, and any data change is reported
        // through onDismissCallback.
        SettingsDialogFragment.create(
            eventId = eventId,
            settingChecked = settingsAdapter.callbacks?.settingsInformation?.loadingState?.value
                ?: false,
            settingTitle = R.string.msg_title_setting_create_seating_chart,
            settingSwitchTitle = R.string.msg_content_setting_create_seating_chart,
            onDoneClicked = {
                it?.let {
                    settingsAdapter.callbacks?.settingsInformation?.loadingState?.emit(
                        it
                    )
                }
            },
            onDataChanged = { onDismissCallback?.invoke() }
        ).show(childFragmentManager, EventFormDialogFragment::class.java.simpleName)
    }

    fun openTrackMealsDialog(eventId: Int) {
        context?.closeKeyboard()

        // This mirrors the seating dialog but starts from savingState, and it also passes the
        // meals view models so the child screen can edit menu items.
        SettingsDialogFragment.create(
            eventId = eventId,
            settingChecked = settingsAdapter.callbacks?.settingsInformation?.savingState?.value
                ?: false,
            settingTitle = R.string.msg_title_setting_track_meals,
            settingSwitchTitle = R.string.msg_content_setting_track_meals,
            settingSectionTitle = R.string.msg_subcontent_setting_track_meals,
            settingNewItemTitle = R.string.msg_menu_selections_setting_track_meals,
            basicInputFormTitle = R.string.msg_menu_selections_content_setting_track_meals,
            basicInputFormHint = R.string.msg_guest_content_setting_track_meals,
            viewModel = mealsViewModel,
            inputFormVM = trackingViewModel,
            onDoneClicked = {
                it?.let {
                    settingsAdapter.callbacks?.settingsInformation?.savingState?.emit(
                        it
                    )
                }
            },
            onDataChanged = { onDismissCallback?.invoke() },
        ).show(childFragmentManager, EventFormDialogFragment::class.java.simpleName)
    }

    fun openCreateListsDialog(eventId: Int) {
        context?.closeKeyboard()

        // This dialog passes no checked state and no Done handler, so it changes no form scope
        // flag; it only reports data changes through onDismissCallback.
        SettingsDialogFragment.create(
            eventId = eventId,
            settingTitle = R.string.create_lists_main_title,
            settingSectionTitle = R.string.create_lists_menu_subtitle,
            settingNewItemTitle = R.string.create_lists_main_switch_title,
            basicInputFormTitle = R.string.create_lists_main_switch_subtitle,
            basicInputFormHint = R.string.create_lists_guest_switch_title,
            viewModel = seatingViewModel,
            inputFormVM = listsViewModel,
            onDataChanged = { onDismissCallback?.invoke() }
        ).show(childFragmentManager, EventFormDialogFragment::class.java.simpleName)
    }

    companion object {
        private const val MIN_CHARACTERS = 3
        private const val KEY_EVENT_ID = "eventId"
        fun newInstance(eventId: Int?): EventFormDialogFragment {
            val fragment = EventFormDialogFragment()
            // A null id is stored as a null entry, and the eventId getter then yields null, which
            // marks the create flow.
            fragment.arguments = bundleOf(KEY_EVENT_ID to eventId)
            return fragment
        }

        fun create(eventId: Int?) = newInstance(eventId)
    }
}
