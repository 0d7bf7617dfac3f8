/*
 * Drives the home screen. loadMain fetches the main payload, maps it to Main and passes it to
 * onMainSuccess, which fills the shared HomeScreenState LiveData, the preloaded card list, deals,
 * alerts and reminders, stores user data for the widgets, and starts the concierge chat check.
 * Most view actions only emit one-shot Event values on state for the fragment to act on.
 * state.isLoading keeps loads from overlapping, and refreshHome clears earlier values through
 * resetState before it reloads. The class also receives countdown timer and avatar-load callbacks,
 * and runs avatar and cover uploads whose busy flags gate the image-source picker.
 */
package homescreen2

import app.alert.AlertStateStore
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.homescreen.BaseViewModel
import app.homescreen.CardState
import app.ui.helpers.ImageBindingAdapter
import app.chat3.ChatManagerInteractor
import app.chat3.ChatStatusHandler
import app.chat3.NativeChatManager
import com.bravatec.android.lib.android.classes.deleteFileIfIsFromCacheUploadsDir
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.extensions.toDate
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.base.extensions.toString
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.concierge.ConciergeStatusUseCase
import app.confetti.ConfettiHelper
import app.conversation.model.ConversationFlags
import deals2.SessionManager
import app.endpoints.UrlConfig
import livedata.Event
import app.flags4.FeatureFlags
import app.notifications.ExternalEventsService
import homescreen3.MainRepository
import imagepicker.ImageSource
import app.home.sheet.ImagePicker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.usecase3.CheckUseCase
import app.logging.AppLogger
import flag.ToggleState
import solnovo.PlannerDeepNavigationController
import app.navigation.FragmentHost
import net.wellavik.core.core_domain_messages.usecases.getconciergestatus.GetConciergeStatusInput
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import net.wellavik.domain.homescreen.profile.model.ProfileAvatarImageEntity
import net.wellavik.domain.homescreen.profile.model.ProfileCoverImageEntity
import net.wellavik.launcher.presentation.homescreen.model.alert.Alert
import net.wellavik.launcher.presentation.homescreen.model.main.Main
import net.wellavik.launcher.presentation.homescreen.model.main.getMap
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuGroup
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem
import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.PreloadedCards
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.profile.repository.AvatarImageRepository
import app.profile.repository.CoverImageRepository
import net.wellavik.launcher.R
import bralaria.VendorReviews
import events.SharedEvents
import app.context.ContextTracker
import session.UserProvider
import homescreen.vendorsearch.VendorSearchState.EditSource
import vendor.team.VendorTeamItemEntity
import app.callbacks2.BaseView
import widget.BaseCountdownWidget
import widget.CountdownMediumWidget
import widget.CountdownSmallWidget

/**
 * ViewModel for the home screen.
 */
class HomeScreenViewModel(
    private val app: Application,
    private val countdownManager: WeddingCountDownTimer,
    val state: HomeScreenState,
    private val getConciergeStatusUseCase: ConciergeStatusUseCase,
    private val getDealsUseCase: SessionManager,
    private val getMainUseCase: MainRepository,
    private val uploadProfileCoverImageUseCase: CoverImageRepository,
    private val uploadProfileAvatarImageUseCase: AvatarImageRepository,
    private val systemUtils: ContextTracker,
    private val analyticsUtils: AnalyticsUtils,
    private val nativeChatManager: NativeChatManager,
    private val sharedEvents: SharedEvents,
    private val endpointsConfig: UrlConfig,
    private val userProvider: UserProvider,
    private val chatStatusManager: ChatStatusHandler,
    private val guidGenerator: ExternalEventsService,
    private val isChatEnabled: Boolean,
    private val flagSystemManager: FeatureFlags,
    private val bottomAlertsManager: AlertStateStore,
    private val pendingMessagesManager: ToggleState,
    private val preferencesProvider: PreferencesProvider,
    private val networkManager: NetworkManager
) : BaseViewModel(app), BaseView, WeddingCountDownTimer.CountDownListener,
    ImageBindingAdapter.AvatarListener, KoinComponent {

    fun getAppContext(): Application = app

    /**
     * Holds the section keys, which set the order and presence of home cards, paired with the card
     * payload. It is replaced on each successful load and trimmed by hideCards.
     */
    private val preloadedCards = MutableLiveData<Pair<List<String>, PreloadedCards?>>()

    /**
     * Set once in init and switched to false by markCovidShown; it is not recomputed on later
     * loads.
     */
    private val covidLayerState = MutableLiveData<Boolean>()

    //Deals
    private val viewCountKey = "homescreen_view_count_key"
    /**
     * Stored flag read into showDeals while the view counter is 5 or below; hideDealsDialog sets
     * it false and resetDealsState sets it back to true.
     */
    private val dealsDialogKey = "show_deals_dialog"
    /**
     * Gates showSpecialOffer together with offerSeen. resetState and resetDealsState set it to
     * true.
     */
    private var showDeals = true
    /**
     * Link of the pending-messages reminder, kept so openReminderUrl can open it later.
     */
    private var reminderUrl: String = ""
    /**
     * Home views counted since the last deals reset, read from and written to preferences by
     * incrementViewCount.
     */
    private var viewCount: Int = 0
    /**
     * Deals from the last payload; showSpecialOffer dereferences it, so it is called only after
     * this is set.
     */
    private var specialOffer: SpecialOffer? = null
    private var cardIndex: Int = 0

    // helper signal to handle layers
    private var layerOpen: Boolean = false

    /**
     * Set by markOfferSeen and never cleared here, so the offer shows at most once for the life of
     * this ViewModel.
     */
    private var offerSeen = false
    /**
     * Passed to nativeChatManager when a concierge status arrives; it may be null if the view has
     * not set one yet.
     */
    private var chatListener: ChatManagerInteractor? = null

    /**
     * Resolved lazily through Koin on first use, not through the constructor.
     */
    private val widgetsLoader: CheckUseCase by inject()
    private val router: PlannerDeepNavigationController by inject()

    /**
     * Shared error sink for the Rx chains below; it only logs the throwable.
     */
    private val errorHandler: (Throwable) -> Unit = { Log.e("API_RESULT", it.toString()) }

    /**
     * Decides once, at construction, whether the covid layer may show. It needs the feature flag
     * and a last-shown time more than a week old. The default of 0L means a first run counts as
     * never shown.
     */
    init {
        val lastCovidLayerDate =
            preferencesProvider.getLong(key = "covid19HomeLastShownTimestamp", defaultValue = 0L)

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        // Example: if the layer was last shown 10 days ago, oneWeekAgo is 7 days ago, which is
        // after that date, so the layer is shown again.
        val oneWeekAgo = calendar.time

        covidLayerState.value =
            flagSystemManager.isCovidLayerEnabled() && oneWeekAgo.after(Date(lastCovidLayerDate))

        // Starts the first load as soon as the ViewModel is created, so the view gets data without
        // calling refreshHome.
        loadMain()
    }

    fun refreshWidgets() {
        // Runs off the main thread and sends one broadcast per widget size, so both the small and
        // medium countdown widgets reread the stored user data.
        viewModelScope.launch(Dispatchers.Default) {
            val context = getAppContext()
            val smallUpdateIntent = BaseCountdownWidget.createUpdateIntent(
                getAppContext(),
                CountdownSmallWidget::class.java
            )
            context.sendBroadcast(smallUpdateIntent)

            val mediumUpdateIntent = BaseCountdownWidget.createUpdateIntent(
                getAppContext(),
                CountdownMediumWidget::class.java
            )
            context.sendBroadcast(mediumUpdateIntent)
        }
    }

    /**
     * Reloads the whole home screen. While offline it only emits a connection error and leaves the
     * current state untouched.
     */
    fun refreshHome(keepPencilButton: Boolean = false) {
        if (networkManager.isInternetAvailable()) {
            // For an anonymous user who already has sections loaded, it switches to the anonymous
            // home and returns without a network call. Both the provider and the cached state must
            // report logged out for this path.
            if (!userProvider.getUser().isLogged && !state.isUserLogged) {
                val sections = preloadedCards.value?.first

                if (!sections.isNullOrEmpty()) {
                    resetHomeState()
                    return
                }
            }
            // A load in flight wins: the request is dropped, and keepPencilButton is not stored.
            if (state.isLoading) return
            if (layerOpen) resetLayer()
            state.keepPencilButton = keepPencilButton
            // Clears the previous values first; menuGroups in particular is only cleared here, and
            // bindMainData appends to it.
            resetState()
            state.refreshEvent.value = Event(true) // do one full refresh
            loadMain()
        } else {
            // true marks this as a connection error, with an empty message.
            state.screenState.value =
                Event(CardState.Error(true, ""))
        }
    }

    /**
     * Stores the current time so the next ViewModel's init waits a week before showing the covid
     * layer again. postValue lets this be called from any thread.
     */
    fun markCovidShown() {
        preferencesProvider.putLong(key = "covid19HomeLastShownTimestamp", value = Date().time)
        covidLayerState.postValue(false)
    }

    fun openCovidHelp() {
        openUrl(endpointsConfig.webUrl() + "/wedding-ideas/covid19-help")
    }

    fun markOfferSeen() {
        offerSeen = true
    }

    fun openUrl(url: String?) {
        state.urlToOpen.value = url
    }

    fun trackAndOpenUrl(url: String?, tracking: String) {
        analyticsUtils.trackInWebView(tracking)
        openUrl(url)
    }

    fun showPlannerLayer() {
        state.plannerLayerEvent.value = Event(true)
    }

    /**
     * Only asks to add a vendor when no venue name is known. With a venue already set, the call
     * does nothing.
     */
    fun showBehaviorLayer(behavior: EditSource) {
        val title = state.venueName.value
        if (TextUtils.isEmpty(title)) {
            state.addVendorEvent.value = Event(behavior)
        }
    }

    /**
     * Opens the image-source picker only when all three upload flags are exactly false. A null
     * value, before resetState has run, also blocks it, as does any upload in progress.
     */
    fun showTypedLayer(type: ImageSource) {
        val p = state.coverUploading.value
        val l = state.ownerAvatarUploading.value
        val c = state.partnerAvatarUploading.value

        if (p == false && l == false && c == false) {
            state.imageSourceEvent.value = Event(type)
        }
    }

    fun showLoginLayer() {
        state.loginLayerEvent.value = Event(true)
    }

    fun showNoticeLayer() {
        state.noticeLayerEvent.value = Event(true)
    }

    /**
     * Runs the widget check on the IO scheduler. The subscription is added to disposables and its
     * result is ignored.
     */
    fun loadWidgets() {
        disposables.add(
            widgetsLoader.invoke()
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    fun checkConciergeStatus(trackingUrl: String?) {
        // The concierge check needs all four conditions: the bot is allowed for this user, the
        // current screen is a FragmentHost, chat is enabled, and a tracking url is present.
        if (chatStatusManager.canShowBotForUser(
                app,
                userProvider.getUser().userId,
                "user" == userProvider.getUser().userType
            ) && router.currentScreen is FragmentHost && isChatEnabled &&
            !trackingUrl.isNullOrEmpty()
        ) {
            // Registered users are sent by user id; anyone else gets an id from guidGenerator (see
            // buildConciergeInput).
            val input = buildConciergeInput(
                user = userProvider.getUser(),
                trackingUrl = trackingUrl
            )
            // The status is fetched on IO and delivered on the main thread, so
            // handleServerResponse and the chat listener run on the UI thread.
            val disposable = getConciergeStatusUseCase.getConciergeStatus(
                input,
                ConversationFlags::class
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result) {
                        is Success -> {
                            val flags = result.value
                            nativeChatManager.handleServerResponse(
                                flags,
                                getChatListener()
                            )
                        }
                        is Failure -> AppLogger.error(result.error)
                    }
                }
            // Added to disposables like the other subscriptions of this class.
            disposables.add(disposable)
        }
    }

    fun getPreloadedCards(): MutableLiveData<Pair<List<String>, PreloadedCards?>> {
        return preloadedCards
    }

    fun getCovidLayerState(): MutableLiveData<Boolean> = covidLayerState

    /**
     * Marks the last time the layer was closed in order to calculate
     * whether it can be shown or not
     */
    fun saveLayerClosedDate() {
        // Only the day is stored, in the ddMMMyyyy pattern, so the time of closing is lost.
        // isLayerClosedRecently then measures from midnight of that day.
        preferencesProvider.putString(
            "PromotedWWSLayer",
            "layer_closed_at",
            Date().toString("ddMMMyyyy")
        )
    }

    /**
     * Returns false if the layer was closed less than [fromDays] days ago, true otherwise
     */
    fun isLayerClosedRecently(fromDays: Int): Boolean {
        // With no stored date, or one that does not parse, it returns true.
        val closedAt: String? = preferencesProvider.getString(
            "PromotedWWSLayer",
            "layer_closed_at"
        )
        return if (closedAt != null) {
            val date = closedAt.toDate("ddMMMyyyy")
            if (date != null) {
                val diff = (Date().time - date.time)
                // Example: closed 3 days ago with fromDays = 5 gives toDays 3, which is less than
                // 5, so false. Six days later it gives true.
                return TimeUnit.MILLISECONDS.toDays(diff) >= fromDays
            } else {
                true
            }
        } else {
            true
        }
    }

    fun showSpecialOffer() {
        // The offer appears only on the first and fifth counted view, and only if deals are still
        // enabled and the offer was not marked seen.
        if (showDeals && !offerSeen) {
            if (viewCount == 1 || viewCount == 5) {
                state.specialOfferEvent.value = Event(specialOffer!!)
            }
        }
    }

    fun showVendorReviewsScreen(vendorReviews: VendorReviews) {
        state.vendorReviewsScreenEvent.value = Event(vendorReviews)
    }

    fun showLoading() {
        state.loading.postValue(true)
    }

    fun openLayer() {
        showLayer()
    }

    fun toggleCheck() {
        // Flips the layer based on the layerOpen mirror, not on what the view currently shows.
        if (layerOpen) resetLayer() else showLayer()
    }

    fun closeLayer() {
        resetLayer()
    }

    fun copyText(text: String) {
        systemUtils.copyToClipboard("Copied", text)
    }

    // ViewModel
    override fun onCleared() {
        super.onCleared()
        // The countdown timer outlives individual loads, so it is stopped here when the ViewModel
        // is cleared.
        countdownManager.stop()
    }

    override fun retry() {
        refreshHome()
    }

    // ImageBindable Listener
    override fun onAvatarResult(isPartner: Boolean, success: Boolean) {
        // The partner flag is written only on a change, because of the bind loop noted below; the
        // owner flag is written on every callback.
        if (isPartner) {
            // Set only on a change: the profile summary binds the avatar on it, and each bind reports here again.
            if (state.partnerImageLoaded.value != success) state.partnerImageLoaded.value = success
        } else {
            state.ownerImageLoaded.value = success

            // On a successful owner load with a non-empty photo url, it announces that the profile
            // picture changed, carrying that url.
            if (success) {
                if (state.userPhotoUrl.value != null && state.userPhotoUrl.value!!.isNotEmpty()) {
                    // update profile picture
                    state.profilePictureUpdatedEvent.value =
                        Event(state.userPhotoUrl.value!!)
                }
            }
        }

        // Each image result clears both upload flags, which ends the busy state that uploadAvatar
        // set, whichever avatar it was for.
        state.ownerAvatarUploading.postValue(false)
        state.partnerAvatarUploading.postValue(false)
    }

    // WeddingCountDownTimer.CountDownListener
    override fun onTick(countDown: CountDown) {
        // Uses postValue so ticks may arrive off the main thread. A logged-out user sees zeros,
        // and the timer is stopped on that first tick.
        if (userProvider.getUser().isLogged) {
            state.countdownDays.postValue(countDown.daysText)
            state.countdownHours.postValue(countDown.hoursText)
            state.countdownMinutes.postValue(countDown.minutesText)
            state.countdownSeconds.postValue(countDown.secondsText)
        } else {
            state.countdownDays.postValue("0")
            state.countdownHours.postValue("0")
            state.countdownMinutes.postValue("0")
            state.countdownSeconds.postValue("0")
            countdownManager.stop()
        }
    }

    override fun onStateChanged(countDownState: CountDownState) {
        val isLogged = userProvider.getUser().isLogged
        // Ending or Expired for a logged-in user turns premium off and may request a scroll. Any
        // other state, or a logged-out user, turns premium on. Values are posted only when they
        // differ from the current ones.
        if (isLogged && (countDownState == CountDownState.Ending || countDownState == CountDownState.Expired)) {
            if (state.premium.value != false) {
                state.premium.postValue(false)
            }
            // The scroll is skipped while a load runs, or when hasPendingFlag is true for the
            // current user.
            val shouldScroll = !state.isLoading && !hasPendingFlag(userProvider.getUser().userId)
            if (shouldScroll) {
                state.scrollEvent.postValue(Event(true))
            }
        } else {
            if (state.premium.value != true) {
                state.premium.postValue(true)
            }
        }
    }

    /**
     * Puts every home field back to its empty default before a reload. The placeholder shows only
     * when no cached content exists, premium defaults to true, and the widget and header flags are
     * cleared so the view rebuilds them.
     */
    fun resetState() {
        showDeals = true
        viewCount = 0
        reminderUrl = ""
        specialOffer = null

        state.showAnonymousHeader.value = true
        state.title.value = ""
        state.daysToWedding.value = ""
        state.headerVisible.value = true
        state.countdownVisible.value = true
        state.showPlaceholder.value = !state.hasCachedContent

        state.countdownDays.value = "0"
        state.countdownHours.value = "0"
        state.countdownMinutes.value = "0"
        state.countdownSeconds.value = "0"
        state.weddingTitle.value = ""
        state.weddingDate.value = ""
        state.shortWeddingDate.value = ""
        state.venueName.value = null

        state.websiteTitle.value = null
        state.websiteUrl.value = null
        state.websiteDisplayUrl.value = null
        state.websiteHighlighted.value = false

        state.premium.value = true
        state.menuGroups.clear()

        state.greeting.value = ""
        state.messagesUrl.value = ""
        state.profileUrl.value = ""
        state.widgetsInitialized = false

        state.headerInitialized = false

        state.backgroundPhoto.value = null
        state.userAvatarUrl.value = ""
        state.userName.value = ""
        state.userInitial.value = ""
        state.ownerName.value = ""
        state.userRole.value = ""
        state.ownerImageLoaded.value = false
        state.ownerInitial.value = ""
        state.userPhotoUrl.value = null

        state.partnerName.value = ""
        state.partnerRole.value = ""
        state.partnerImageLoaded.value = false
        state.partnerInitial.value = ""
        state.partnerPhotoUrl.value = null
        state.selectedCategoryId.value = ""
        state.selectedCategoryName.value = ""
        state.selectedCategoryIcon.value = ""
        state.selectedCategoryTitle.value = ""
        state.selectedCategoryUrl.value = ""
        state.selectedVendor.value = null
        state.urlToOpen.value = ""
        state.imagePickerLoading.value = false
        state.coverUploading.value = false
        state.ownerAvatarUploading.value = false
        state.partnerAvatarUploading.value = false

        state.cmpMessage = null
        state.messageReminderVisible.value = false
        state.messageReminderText.value = ""
        state.alert.value = Alert()
    }

    /**
     * Switches to the anonymous home: no messages or reminder, countdown zeroed and stopped,
     * screen marked Loaded, and scroll back to the top. Other state and the deals counters are
     * left as they are.
     */
    fun resetHomeState() {
        state.numMessages.value = 0
        state.messageReminderVisible.value = false
        state.anonymousHomeEvent.value = Event(true)
        state.showAnonymousHeader.value = true

        state.countdownDays.value = "0"
        state.countdownHours.value = "0"
        state.countdownMinutes.value = "0"
        state.countdownSeconds.value = "0"

        countdownManager.stop()
        state.screenState.value = Event(CardState.Loaded)
        state.scrollPosition = 0
    }

    fun loadMain() {
        // state.isLoading is the only guard against overlapping loads. The success path clears it
        // in onMainSuccess and the error path in the subscribe error lambda.
        if (state.isLoading) return
        state.isLoading = true

        state.screenState.value = Event(CardState.Loading)
        state.showPlaceholder.value = !state.hasCachedContent

        // The layer parameter is the negation of isLayerClosedRecently(5), and the consent setting
        // is sent the same way, each converted through toInt.
        disposables.add(
            getMainUseCase.getMain(
                mapOf(
                    "promotedWWSLayerClosed" to (!isLayerClosedRecently(5)).toInt,
                    "showCMP" to flagSystemManager.getConsentSettings().toInt
                )
            )
                .map { it.getMap() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // Loaded is posted before onMainSuccess runs, so the view may leave its
                    // loading state before the fields are filled.
                    state.screenState.postValue(Event(CardState.Loaded))
                }
                .doOnError { error ->
                    val isConnectionError = networkManager.isConnectionException(error)
                    // Reports whether networkManager classifies the error as a connection problem,
                    // together with its localized message.
                    state.screenState.postValue(
                        Event(
                            CardState.Error(
                                isConnectionError,
                                if (error != null) error.localizedMessage else ""
                            )
                        )
                    )
                }
                .subscribe(::onMainSuccess) { error ->
                    state.showPlaceholder.value = true
                    // On error the placeholder stays visible and isLoading is released, so
                    // refreshHome or retry can start a new load.
                    errorHandler(error)
                    state.isLoading = false
                }
        )
    }

    private fun showLayer() {
        layerOpen = true
        state.openLayerEvent.value = Event(true)
    }

    private fun resetLayer() {
        layerOpen = false
        state.closeLayerEvent.value = Event(true)
    }

    /**
     * Reads the stored count and adds one. Only while the result is 5 or below is it saved and
     * showDeals reread. Example: stored 5 gives 6, which is neither saved nor used to reread
     * showDeals, so every later view also counts as 6 and showSpecialOffer stays quiet.
     */
    private fun incrementViewCount(): PreferencesProvider {
        this.viewCount = preferencesProvider.getInt(key = viewCountKey, defaultValue = 0)
        this.viewCount += 1
        if (viewCount <= 5) {
            showDeals =
                preferencesProvider.getBoolean(key = dealsDialogKey, defaultValue = true)
            preferencesProvider.putInt(key = viewCountKey, value = viewCount)
        }
        return preferencesProvider
    }

    /**
     * Applies a fetched payload to the state. Order matters: the view count is bumped before
     * showSpecialOffer reads it, the login change is detected before cards are bound, and
     * isLoading is released before the chat and alert follow-ups run.
     */
    private fun onMainSuccess(main: Main) {
        incrementViewCount()

        state.deviceInfo.value = systemUtils.getDeviceInfo()

        // A missing userData counts as logged out.
        val isLogged = main.userData?.isLogged ?: false

        if (isLogged) {
            state.showAnonymousHeader.value = false
            // The timer reports back to this instance through onTick and onStateChanged.
            countdownManager.start(main.weddingDate, this)
            this.state.run {
                title.value = main.title
                daysToWedding.value = main.daysToWedding(app)
                numMessages.value = main.userData?.numMessages
                backgroundPhoto.value = main.backgroundPhoto
                userName.value = main.userData?.name
                // An empty or null name gives an empty initial.
                userInitial.value = userName.value?.firstOrNull()?.toString()?.capitalize() ?: ""
                ownerName.value = main.avatarOwner?.name
                userRole.value = main.userData?.role?.lowercase()
                userPhotoUrl.value = main.userData?.avatar?.urlPhoto
                ownerPhotoUrl.value = main.avatarOwner?.urlPhoto

                // The hex string is passed to Color.parseColor, so it must be in a form that call
                // accepts, such as #RRGGBB. A null color leaves ownerColor unchanged.
                val color = main.avatarOwner?.colorHex
                color?.let { hex ->
                    ownerColor.value = Color.parseColor(hex)
                }

                partnerName.value = main.avatarPartner?.name
                partnerPhotoUrl.value = main.avatarPartner?.urlPhoto

                weddingTitle.value = main.title
                weddingDate.value = main.prettyDate()
                shortWeddingDate.value = main.shortPrettyDate()
                venueName.value = main.venueName

                websiteTitle.value = main.website?.title
                websiteUrl.value = main.website?.url
                websiteDisplayUrl.value = main.website?.displayUrl
                websiteHighlighted.value = main.website?.highlighted

                // A stored dontShowElnoRia preference suppresses the guest layer event
                // entirely.
                if (!preferencesProvider.getBoolean(key = "dontShowElnoRia")) {
                    weddingDetailsEvent.value = Event(main.showWeddingDetails)
                }
                whatsNewLayerEvent.value = Event(main.whatsNewLayer)

                menuEvent.value = Event(main.menu)
            }
        } else {
            // Logged-out payloads reset the deals counters and switch to the anonymous home, with
            // the placeholder shown.
            resetDealsState()
            resetHomeState()
            state.showPlaceholder.value = true
        }

        // Fires only when the login state differs from the one seen on the previous load.
        if (updateLoginState()) {
            state.loginChangedEvent.value = Event(true)
        }

        cardIndex = 0
        // Replaces the card list, which also undoes any earlier hideCards.
        preloadedCards.value = Pair(main.sections, main.cards)
        bindMainData(main)

        // The stored offer is refreshed on every load; a null offer means showSpecialOffer is not
        // called.
        specialOffer = main.deals
        if (specialOffer != null) {
            showSpecialOffer()
        }

        if (main.vendorReviews != null) {
            showVendorReviewsScreen(main.vendorReviews!!)
        }

        state.isLoading = false
        // Appearance delays for all alerts are registered before the first alert that
        // bottomAlertsManager allows is chosen. If none is allowed, state.alert keeps its previous
        // value.
        handleAlerts(main.alerts)

        val alert = findDisplayedAlert(main.alerts)
        alert?.let {
            state.alert.value = it
        }

        // The reminder needs the toggle enabled and a pending message with both a non-empty title
        // and a non-empty link.
        if (pendingMessagesManager.isEnabled() && main.pendingMessages != null && main.pendingMessages!!.title.isNotEmpty() && main.pendingMessages!!.link.isNotEmpty()) {
            showMessageReminder(
                main.pendingMessages!!.title,
                main.pendingMessages!!.link
            )
        }

        //splashscreen hidden state
        state.hideSplashEvent.value = Event(true)

        main.trackingInfo?.javascript?.let { javascript ->
            analyticsUtils.trackInWebView(javascript)
        }

        // Runs on every successful load, logged in or not, just before the concierge status check.
        nativeChatManager.refreshChat()

        // Retrieve  the Concierge Chat status from Status Manager
        // Connect to the concierge service using chat manager if successful
        checkConciergeStatus(main.trackingInfo?.url)

        if (main.hasToShowInitPlanner) {
            sharedEvents.initPlannerEvent().postValue(Event(true))
        }

        // Persists auth, wedding date and background photo, then refreshes the widgets.
        saveUserData(main)

        if (main.vendorLayer != null) {
            state.vendorLayerEvent.value = Event(main.vendorLayer)
        }
    }

    /**
     * Returns the first alert, in payload order, that bottomAlertsManager allows. It returns null
     * for a null or empty list, or when none is allowed.
     */
    private fun findDisplayedAlert(alerts: List<Alert>?): Alert? {
        if (!alerts.isNullOrEmpty()) {
            for (alert in alerts) {
                if (bottomAlertsManager.shouldShow(alert.type)) {
                    return alert
                }
            }
        }

        return null
    }

    /**
     * Registers each alert's appearance delay by type; alerts sharing a type overwrite each other
     * in list order.
     */
    private fun handleAlerts(alerts: List<Alert>?) {
        if (!alerts.isNullOrEmpty()) {
            for (alert in alerts) {
                bottomAlertsManager.setAppearanceDelay(alert.type, alert.appearanceDelay)
            }
        }
    }

    /**
     * Builds the greeting from the first word of userName. Example: "Ana Maria" gives "Ana", and a
     * name without spaces is used whole. An empty name leaves the greeting unchanged. The menu
     * groups are appended, not replaced.
     */
    fun bindMainData(main: Main): HomeScreenState = with(state) {
        if (!TextUtils.isEmpty(userName.value)) {
            greeting.value =
                app.getString(
                    R.string.home_greeting,
                    userName.value?.substringBefore(" ", userName.value!!)
                )
        }

        userAvatarUrl.value = main.userData?.avatar?.urlPhoto
        (main.userData?.menu as? List<MenuGroup>)?.let { menuGroups.addAll(it) }
        messagesUrl.value = main.userData?.urlMessages
        profileUrl.value = main.userData?.profileUrl
        ownerInitial.value = main.avatarOwner?.initial
        partnerInitial.value = main.avatarPartner?.initial
        // Returns the same state so callers can chain on it.
        this
    }

    /**
     * Tracks the impression, shows the text, and keeps the link for openReminderUrl.
     */
    fun showMessageReminder(text: String, url: String) {
        analyticsUtils.trackInWebView(
            "ga_trackEventAll('HomeTools', 'a-show', 'd-mobile_app+s-home_tools+o-message_reminder+native', 0, 1);"
        )

        state.messageReminderText.value = text
        reminderUrl = url
        state.messageReminderVisible.value = true
    }

    fun openReminderUrl() {
        analyticsUtils.trackInWebView(
            "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-message_reminder+dt-messages+native', 0, 1);"
        )

        openUrl(reminderUrl)
    }

    /**
     * Disabling the toggle makes the pending-messages check in onMainSuccess fail on later loads,
     * so the reminder stays hidden.
     */
    fun dismissMessages() {
        pendingMessagesManager.disable()
        state.messageReminderVisible.value = false
    }

    /*
     * Interactor Menu item actions / callbacks
     */

    fun onMenuItemClick(type: MenuItem.Type?, url: String?, trackingParams: GoogleAnalyticsEvent?) {
        // Tracking runs only when the event carries non-empty javascript.
        trackingParams?.let { tracking ->
            tracking.javascript?.takeIf { it.isNotEmpty() }?.let {
                analyticsUtils.trackInWebView(it)
            }
        }

        // The layer is closed before anything else, for both url and typed items.
        resetLayer()

        // A non-empty url takes precedence; the item type is looked at only when the url is
        // missing.
        if (!url.isNullOrEmpty()) {
            openUrl(url)
            return
        }

        when (type) {
            MenuItem.Type.CMP -> {
                state.cmpEvent.value = Event(true)
            }
            else -> Unit
        }
    }

    fun openUrlAndReset(url: String) {
        resetLayer()
        openUrl(url)
    }

    /**
     * Logged-in users get the category details copied into state, then an add-vendor event tagged
     * FROM_HOME; others get the login layer.
     */
    fun addVendor(vendorItem: VendorTeamItemEntity) {
        val isLoggedIn = userProvider.getUser().isLogged
        if (isLoggedIn) {
            analyticsUtils.trackInWebView(
                "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-vendor_manager+dt-add_vendor+native', 0, 1);"
            )
            state.run {
                selectedCategoryId.value = vendorItem.categoryId
                selectedCategoryName.value = vendorItem.title
                selectedCategoryIcon.value = vendorItem.categoryIcon
                selectedCategoryTitle.value = vendorItem.categoryDescription
                addVendorEvent.value = Event(EditSource.FROM_HOME)
            }
        } else {
            showLoginLayer()
        }
    }

    /**
     * The identity depends on userType: "user" sends the user id, any other type is sent as
     * anonymous with a fresh id from guidGenerator.
     */
    private fun buildConciergeInput(user: UserEntity, trackingUrl: String): GetConciergeStatusInput =
        GetConciergeStatusInput(
            if ("user" == user.userType) "user" else "anonymous",
            if ("user" == user.userType)
                user.userId
            else
                guidGenerator.getGuid(),
            trackingUrl
        )

    /**
     * Returns true when login changed since the last stored value. Example: previous false and now
     * true gives xor true. Passing false only checks and leaves state untouched.
     */
    private fun updateLoginState(updateState: Boolean = true): Boolean {
        val userLogin = userProvider.getUser().isLogged
        val previous = state.isUserLogged

        if (updateState) state.isUserLogged = userLogin

        return userLogin.xor(previous)
    }

    /**
     * Clears the photo both on screen and in storage, which also refreshes the widgets.
     */
    fun removePhoto() {
        state.backgroundPhoto.value = null
        saveBackgroundPhoto(null)
    }

    /**
     * Drops the given card keys from the preloaded list; the cards stay away until the next load.
     */
    fun hideCards(cards: List<String>) {
        // Example: sections [a, b, c] with cards [b] leaves [a, c]. List minus Set drops every
        // occurrence of each key. Nothing happens before the first load.
        preloadedCards.value?.let { (sections, loaded) ->
            preloadedCards.value = Pair(sections - cards.toSet(), loaded)
        }
    }

    /**
     * Opens the url outside the app, in whichever app handles it.
     */
    fun handleExternalUrl(url: String?) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
        // context, not from an Activity.
        if (url.isNullOrEmpty()) return
        app.startActivity(
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun saveBackgroundPhoto(imageUrl: String?) {
        // A null url is stored as an empty string.
        preferencesProvider.putString("UserInfo", "user_background_photo", imageUrl ?: "")
        refreshWidgets()
    }

    private fun saveUserData(main: Main) {
        // Anything other than an explicit true is stored as logged out.
        val isLogged = main.userData?.isLogged == true
        preferencesProvider.putBoolean("UserInfo", "user_auth", isLogged)

        val weddingDate =
            if (isLogged) main.weddingDate?.timeInMillis ?: 0L else 0L

        // Stored in seconds. Example: 1_700_000_000_000 ms becomes 1_700_000_000. Logged-out
        // users, or a null date, store 0.
        preferencesProvider.putLong(
            "UserInfo",
            "user_wedding_date",
            TimeUnit.MILLISECONDS.toSeconds(weddingDate)
        )

        preferencesProvider.putString(
            "UserInfo",
            "user_background_photo",
            main.backgroundPhoto ?: ""
        )

        refreshWidgets()
    }

    fun getUserProvider(): UserProvider = userProvider

    /**
     * Logged-out users get the login layer. Logged-in users either add the vendor or open its
     * page.
     */
    fun openVendor(vendorItem: VendorTeamItemEntity) {
        with(userProvider) {
            when (getUser().isLogged) {
                false -> showLoginLayer()
                true -> {
                    when {
                        // Adding is offered only when the vendor can be added and has no favorites
                        // yet. Otherwise its vendorUrl is opened.
                        vendorItem.canAdd && vendorItem.numFavorites < 1 -> addVendor(vendorItem)
                        else -> openUrl(vendorItem.vendorUrl)
                    }
                }
            }
        }
    }

    fun showPlannerInit() {
        sharedEvents.initPlannerEvent().postValue(Event(true))
    }

    fun setChatListener(listener: ChatManagerInteractor?) {
        chatListener = listener
    }

    fun getChatListener(): ChatManagerInteractor? = chatListener

    fun resetDealsState() {
        // Resets both the stored values and the in-memory copies, so the next incrementViewCount
        // starts again from view 1.
        preferencesProvider.putBoolean(key = dealsDialogKey, value = true)
        showDeals = true
        preferencesProvider.putInt(key = viewCountKey, value = 0)
        viewCount = 0
    }

    fun hideDealsDialog() {
        // Only the stored flag changes; showDeals picks it up on a later incrementViewCount, and
        // only while the count is 5 or below.
        preferencesProvider.putBoolean(key = dealsDialogKey, value = false)
    }

    fun hasPendingFlag(currentUserId: String?): Boolean {
        // True only when a viewed key exists for this user and ConfettiHelper reports it as
        // viewed.
        val ref = ConfettiHelper.getViewedPrefsKey(true, currentUserId)
        return ref != null && ConfettiHelper.isConfettiViewed(ref, preferencesProvider)
    }

    /**
     * Updates all the photos with the new cropped images
     */
    private fun handleAvatarUpload(
        cacheFilePartner: File?,
        profileAvatarImageUseCaseOutput: ProfileAvatarImageEntity?,
        isPartner: Boolean
    ) {
        // A null result means the upload failed. Both busy flags are cleared and an error toast
        // shown. On success the flags stay set until onAvatarResult reports the new image.
        if (profileAvatarImageUseCaseOutput != null) {
            // The cropped source file is deleted only when it lies in the cache uploads directory.
            deleteFileIfIsFromCacheUploadsDir(
                app.applicationContext,
                cacheFilePartner
            )

            analyticsUtils.trackInWebView(
                "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-profile_settings+i-profile_photo+native', 0, 1);"
            )

            if (isPartner) {
                state.partnerPhotoUrl.value = profileAvatarImageUseCaseOutput.imageUrl
            } else {
                state.ownerPhotoUrl.value = (profileAvatarImageUseCaseOutput.imageUrl)
            }
        } else {
            state.ownerAvatarUploading.postValue(false)
            state.partnerAvatarUploading.postValue(false)
            state.toastEvent.value = Event(Pair(R.string.image_upload_error,
                Toast.LENGTH_LONG
            ))
        }
    }

    /**
     * Updates all the photos with the new cropped images
     */
    private fun handleCoverUpload(
        cacheFile: File?,
        profileCoverImageUseCaseOutput: ProfileCoverImageEntity?
    ) {
        // Unlike the avatar path, the cover busy flag is cleared right away, whatever the result.
        state.coverUploading.postValue(false)
        if (profileCoverImageUseCaseOutput != null) {
            deleteFileIfIsFromCacheUploadsDir(
                app.applicationContext,
                cacheFile
            )

            analyticsUtils.trackInWebView(
                "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-profile_settings+i-cover_photo+native', 0, 1);"
            )

            state.backgroundPhoto.setValue(profileCoverImageUseCaseOutput.imageUrl)
        } else {
            state.toastEvent.setValue(Event(Pair(R.string.image_upload_error, Toast.LENGTH_LONG)))
        }
    }

    /**
     * The picker spinner is stopped first. Then exactly one of the owner or partner flags is
     * raised for the duration of the upload.
     */
    fun uploadAvatar(file: File?, isPartner: Boolean) {
        state.imagePickerLoading.postValue(false)
        if (file != null) {
            state.ownerAvatarUploading.postValue(!isPartner)
            state.partnerAvatarUploading.postValue(isPartner)
            val fileObj =
                ImagePicker.createImagePart(ImagePicker.createFileBody(file))
            val isPartnerObj = ImagePicker.createOwnerTypeBody(isPartner)
            // On a stream error both flags are cleared and the error is logged, with no toast; a
            // null result is handled in handleAvatarUpload.
            disposables.add(
                uploadProfileAvatarImageUseCase.uploadAvatarImage(fileObj, isPartnerObj)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { handleAvatarUpload(file, it, isPartner) },
                        {
                            state.ownerAvatarUploading.postValue(false)
                            state.partnerAvatarUploading.postValue(false)
                            errorHandler(it)
                        }
                    )
            )
        } else {
            // A null file shows the upload error toast without starting a request.
            state.toastEvent.value = Event(Pair(R.string.image_upload_error, Toast.LENGTH_LONG))
        }
    }

    fun uploadCover(file: File?) {
        state.imagePickerLoading.postValue(false)
        if (file != null) {
            // Raised before the request so showTypedLayer blocks the picker until
            // handleCoverUpload or the error branch clears it.
            state.coverUploading.postValue(true)
            val fileObj =
                ImagePicker.createImagePart(ImagePicker.createFileBody(file))
            disposables.add(
                uploadProfileCoverImageUseCase.uploadCoverImage(fileObj)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { handleCoverUpload(file, it) },
                        {
                            state.coverUploading.postValue(false)
                            errorHandler(it)
                        }
                    )
            )
        } else {
            state.toastEvent.value = Event(Pair(R.string.image_upload_error, Toast.LENGTH_LONG))
        }
    }

    fun showWeddingDetails() {
        val isLogged = userProvider.getUser().isLogged
        val nameIsEmpty = state.partnerName.value.isNullOrEmpty()
        // Shows the notice only when the user is logged in, the partner feature is enabled, and no
        // partner name is set. All three parts are evaluated, since the infix and does not
        // short-circuit.
        if (isLogged and state.isPartnerEnabled and nameIsEmpty) {
            state.noticeLayerEvent.value = Event(true)
        }
    }

    fun openIntent(intent: Intent?, type: ImageSource) {
        // The spinner raised here is cleared again by uploadAvatar and uploadCover.
        state.imagePickerLoading.postValue(true)
        ImagePicker.loadImageFromIntent(this, intent, type)
    }

    /**
     * Returns what disposables.add returns, not the result of the request. onSuccess receives the
     * result on the main thread, and errors only go to the log.
     */
    fun loadDeals(ids: IntArray, onSuccess: (Boolean) -> Unit): Boolean = disposables.add(
        getDealsUseCase
            .removeDeals(*ids)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onSuccess(it)
                },
                errorHandler
            )
    )

    // The profile summary's (ProfileSummaryBinding) action: the user's profile page.
    fun openProfile() {
        // Opens the profile url stored by the last bindMainData; before any load it is empty or
        // null.
        openUrl(state.profileUrl.value)
    }
}
