/*
 * Shows an event's analytics in a full-screen dialog: a header plus four list sections, filled
 * from an injected view model keyed by the event id in the fragment's arguments. onViewCreated
 * binds the layout, sets up the adapters and error view, starts observing the view model's state,
 * and only then asks for analytics. Every state update sets the loading view and hides the error
 * view before drawing content or an error. An analytics result, when an event id exists, triggers
 * a second load whose event-form result decides whether the menu section shows. The settings
 * button opens an event form dialog whose callbacks are passed on to the host's option callbacks.
 */
package accessibility2

import app.analytics.adapter.GenderInfoAdapter
import app.analytics.adapter.GroupsInfoAdapter
import app.analytics.adapter.GuestStatsAdapter
import app.analytics.adapter.MenuInfoAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import app.binding4.AnalyticsScreenBinding
import eventform.EventFormDialogFragment
import app.eventinfo.EventInfoContract
import net.wellavik.planner.multi.guestlist.presentation.commons.model.EventFormInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model.EventAnalyticsResponse
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import resources.LayoutRes
import app.resources3.StyleRes

/**
 * Implements EventAccessibility, whose applyAccessibility is called on the binding after every
 * content state.
 */
class EventAnalyticsDialogFragment : DialogFragment(), EventAccessibility {

    /**
     * Read from the arguments that create() sets, so a fragment rebuilt by the system after a
     * rotation or process death keeps its event; null only without them.
     */
    private val eventId: Int? get() = arguments?.get(KEY_EVENT_ID) as? Int

    /**
     * The parameter is read on first access, so the arguments must hold eventId before the view
     * model is touched; the factory sets them before any lifecycle callback runs.
     */
    private val viewModel: EventInfoContract by inject { parametersOf(eventId) }
    /**
     * Non-null only between onViewCreated and onDestroyView; every use goes through a safe call,
     * so states arriving without a view draw nothing.
     */
    private var binding: AnalyticsScreenBinding? = null

    /**
     * Injected fields live as long as the fragment, not the view; renderAnalytics refills them
     * through replace().
     */
    private val guestStatsAdapter: GuestStatsAdapter by inject()
    private val groupsAdapter: GroupsInfoAdapter by inject()
    private val genderAdapter: GenderInfoAdapter by inject()
    private val menuAdapter: MenuInfoAdapter by inject()

    /**
     * Plain fields rather than arguments, so a fragment the system recreates has them all null
     * until the host sets them again.
     */
    var onCloseClick: (() -> Unit)? = null
    var onFirstOptionClick: (() -> Unit)? = null
    var onSecondOptionClick: (() -> Unit)? = null
    var onThirdOptionClick: (() -> Unit)? = null

    /**
     * False without arguments, although create() defaults the flag to true.
     */
    private val settingsVisible: Boolean get() = arguments?.getBoolean(KEY_SETTINGS_VISIBLE) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the full-screen theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, StyleRes.FULLSCREEN_DIALOG_THEME)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(LayoutRes.ANALYTICS_SCREEN, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding = AnalyticsScreenBinding.bind(view)
        setupViews()
        observeViewState()
        // Called after the observer is attached so the states this load produces reach it.
        viewModel.loadEventAnalytics()
    }

    override fun onDestroyView() {
        // Cleared before super so no view references are kept once the view is gone.
        binding = null
        super.onDestroyView()
    }

    private fun setupViews() {
        binding?.apply {
            analyticsHeader.apply {
                // Copies the current value, so assigning onCloseClick after the view exists does
                // not reach the header.
                onCloseClick = this@EventAnalyticsDialogFragment.onCloseClick
                onSettingsClick = ::showSettings
                setSettingsVisible(settingsVisible)
            }

            sectionOne.apply {
                adapter = guestStatsAdapter
                // Sections one and four use two-column grids; sections two and three use
                // single-column lists.
                layoutManager = GridLayoutManager(this@EventAnalyticsDialogFragment.context, 2)
            }

            sectionTwo.apply {
                adapter = genderAdapter
                layoutManager = LinearLayoutManager(this@EventAnalyticsDialogFragment.context)
            }

            sectionThree.apply {
                adapter = groupsAdapter
                layoutManager = LinearLayoutManager(this@EventAnalyticsDialogFragment.context)
            }

            sectionFour.apply {
                adapter = menuAdapter
                layoutManager = GridLayoutManager(this@EventAnalyticsDialogFragment.context, 2)
            }

            connectionErrorView.bindLifecycle(viewModel, this@EventAnalyticsDialogFragment)
        }
    }

    private fun observeViewState() {
        // Observes with the fragment as owner, so it can outlive the view; the null binding then
        // makes updates no-ops.
        viewModel.getState().observe(this) { viewState ->
            binding?.loadingView?.visibleOrGone(viewState is ViewState.Loading)
            // Hiding first means an error stays on screen only until the next state arrives,
            // unless that state is another error.
            binding?.connectionErrorView?.hide()
            when (viewState) {
                is ViewState.Content<*> -> renderContent(viewState)
                is ViewState.Error<*> -> viewState.error.showError()
                else -> Unit
            }
        }
    }

    /**
     * One content state carries either analytics or form info, and the value's type picks the
     * branch; any other value only reruns applyAccessibility.
     */
    private fun renderContent(viewState: ViewState.Content<*>) {
        binding?.let { binding ->

            (viewState.value as? EventAnalyticsResponse)?.let {
                renderAnalytics(analytics = it)

                // With create()'s default null id the form never loads, and section four keeps
                // whatever visibility the layout gives it.
                if ((eventId != null)) {
                    viewModel.loadEventForm()
                }
            }

            (viewState.value as? EventFormInfo)?.let {
                updateMenuVisibility(it)
            }

            binding.applyAccessibility()
        }
    }

    private fun updateMenuVisibility(eventFormInfo: EventFormInfo) {
        binding?.apply {
            sectionFour.visibleOrGone(eventFormInfo.settings.isMenuEnabled)
        }
    }

    /**
     * NoInternet counts as a network error and passes false as the formatter's first argument;
     * every other error passes true, tagged with this class's name.
     */
    private fun Throwable.showError() {
        val isNetworkError = this is ErrorResponse.NoInternet
        val errorMessage =
            ErrorTrackingFormatter().formatNativeErrorMessage(
                !isNetworkError,
                "EventAnalyticsDialogFragment",
                null,
            )
        binding?.connectionErrorView?.showError(isNetworkError, errorMessage)
    }

    private fun renderAnalytics(analytics: EventAnalyticsResponse) {
        binding?.apply {
            scrollView.visible()
            analyticsHeader.apply {
                eventIconUrl = analytics.iconUrl
                eventTitle = analytics.title
                guestCount = analytics.attendanceInfo.total
                attendingGuestCount = analytics.attendanceInfo.attending
                declinedGuestCount = analytics.attendanceInfo.declined
            }

            sectionOne.title = analytics.guestStatsInfo.title
            guestStatsAdapter.replace(analytics.guestStatsInfo.itemList)

            // When genderInfo is null, section two keeps its previous title and items, for example
            // across a reload after the settings form closes.
            analytics.genderInfo?.let {
                sectionTwo.title = it.title
                genderAdapter.replace(it.itemList)
            }

            sectionThree.title = analytics.groupsInfo.title
            groupsAdapter.replace(analytics.groupsInfo.itemList)

            sectionFour.title = analytics.menuInfo.title
            menuAdapter.replace(analytics.menuInfo.itemList)
        }
    }

    private fun showSettings() {
        // Forwards the id as is, null included.
        EventFormDialogFragment.newInstance(eventId).apply {
            // Cancel maps to the first option, success to the second, dismissal to the third.
            onCancelCallback = { onFirstOptionClick?.invoke() }
            onSuccessCallback = { onSecondOptionClick?.invoke() }
            onDismissCallback = {
                // Reload the analytics before notifying the host
                viewModel.loadEventAnalytics()
                onThirdOptionClick?.invoke()
            }
        }.show(childFragmentManager, EventFormDialogFragment::class.java.name)
    }

    companion object Factory {
        private const val KEY_EVENT_ID = "eventId"
        private const val KEY_SETTINGS_VISIBLE = "settingsVisible"

        /**
         * Settings are visible by default; eventId defaults to null, which also skips loading the
         * event form. Both go into the arguments, so a fragment the system recreates keeps them;
         * the option callbacks stay in fields.
         */
        fun create(eventId: Int? = null, isSettingsVisible: Boolean = true) =
            EventAnalyticsDialogFragment().apply {
                // A null eventId is stored as a null entry, so the eventId getter's cast yields
                // null. For example, create(42) stores 42, and the view model is built with 42 the
                // first time it is touched.
                arguments = bundleOf(KEY_EVENT_ID to eventId, KEY_SETTINGS_VISIBLE to isSettingsVisible)
            }
    }
}
