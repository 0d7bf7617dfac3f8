package events

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import livedata.Event
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationEvent
import org.json.JSONArray

/**
 * App-wide one-shot signals, one stream per getter; holders both observe and publish on them.
 */
interface SharedEvents {
    fun getOwnerState(): MutableLiveData<Event<String>>
    fun getPairStringIntState(): MutableLiveData<Event<Pair<String, Int>>>
    fun getFlagStateR(): MutableLiveData<Event<Boolean>>
    fun getStringStateS(): MutableLiveData<Event<String>>
    fun getFlagStateC0(): MutableLiveData<Event<Boolean>>
    fun getFlagStateK0(): MutableLiveData<Event<Boolean>>
    fun getPairBoolStringState(): MutableLiveData<Event<Pair<Boolean, String>>>
    fun getFlagStateJ0(): MutableLiveData<Event<Boolean>>
    fun getFlagStateI0(): MutableLiveData<Event<Boolean>>
    fun getFlagStateK(): MutableLiveData<Event<Boolean>>
    fun getFlagStateJ(): MutableLiveData<Event<Boolean>>
    fun getFlagStateD0(): MutableLiveData<Event<Boolean>>
    fun getFlagStateZ(): MutableLiveData<Event<Boolean>>
    fun getTripleState(): MutableLiveData<Event<Triple<String, String, String>>>
    fun getFlagStateE(): MutableLiveData<Event<Boolean>>
    fun getStringStateA0(): MutableLiveData<Event<String>>
    fun getPairBoolBoolState(): MutableLiveData<Event<Pair<Boolean, Boolean>>>
    fun getStringStateL(): MutableLiveData<Event<String>>
    fun getJsonArrayState(): MutableLiveData<Event<JSONArray>>
    fun getFlagStateM(): MutableLiveData<Event<Boolean>>
    fun getFlagStateX(): MutableLiveData<Event<Boolean>>
    fun getFlagStateV(): MutableLiveData<Event<Boolean>>
    fun getIntentStateI(): MutableLiveData<Event<Intent>>
    fun getIntentStateC(): MutableLiveData<Event<Intent>>
    fun getIntentStateF(): MutableLiveData<Event<Intent>>
    fun getFlagStateM0(): MutableLiveData<Event<Boolean>>
    fun getIntegerState(): MutableLiveData<Event<Int>>
    fun getFlagStateN(): MutableLiveData<Event<Boolean>>
    fun getFlagStateH(): MutableLiveData<Event<Boolean>>
    fun getFlagStateG(): MutableLiveData<Event<Boolean>>
    fun getFlagStateY(): MutableLiveData<Event<Boolean>>
    fun getFlagStateT(): MutableLiveData<Event<Boolean>>
    fun getFlagStateQ(): MutableLiveData<Event<Boolean>>
    fun getStringStateB(): MutableLiveData<Event<String>>
    fun getStringStateL0(): MutableLiveData<Event<String>>
    fun getStringStateF0(): MutableLiveData<Event<String>>
    fun getEventState(): MutableLiveData<Event<StatusEvent>>
    fun getFlagStateA(): MutableLiveData<Event<Boolean>>
    fun getFlagStateE0(): MutableLiveData<Event<Boolean>>

    /**
     * A failed HTTP call, as the JSON of its summary.
     */
    fun httpErrorEvent(): MutableLiveData<Event<String>>

    /**
     * Whether a screen's loading indicator should show.
     */
    fun loadingEvent(): MutableLiveData<Event<Boolean>>

    /**
     * A checklist task was marked as completed.
     */
    fun taskCompleted(): MutableLiveData<Event<Boolean>>

    fun deleteAccountEvents(): MutableLiveData<Event<Boolean>>

    /**
     * A screen asks for its failed load to be retried, or for its content to be refreshed.
     */
    fun retry(): MutableLiveData<Event<Boolean>>
    fun refresh(): MutableLiveData<Event<Boolean>>

    /** The vendors hub's messages tab should load again. */
    fun refreshMessagesEvent(): MutableLiveData<Event<Boolean>>

    /** The vendors hub goes back to its first tab. */
    fun resetTabsEvent(): MutableLiveData<Event<Boolean>>

    /** A url to open, asked for by a screen that has no web view of its own. */
    fun openUrlEvent(): MutableLiveData<Event<String>>

    /** A conversation's url, to open in the native inbox. */
    fun openInboxUrl(): MutableLiveData<Event<String>>

    /** What a login dialog opened from the vendors list reports back: its tracking json, and the post-signup layer to show. */
    val jsonEvent: MutableLiveData<Event<String>>
    val nameEvent: MutableLiveData<Event<String>>
    /** A web page asks to close the web screen that shows it. */
    fun closeWebViewEvent(): MutableLiveData<Event<Boolean>>

    /** The checklist is shown again after a screen over it closed. */
    fun screenReturnedEvent(): MutableLiveData<Event<Boolean>>

    /** A screen's snackbar was shown, or went away. */
    fun snackbarShownEvent(): MutableLiveData<Event<Boolean>>
    fun snackbarDismissedEvent(): MutableLiveData<Event<Boolean>>

    /** The device went offline (true) or back online (false). */
    fun offlineEvent(): MutableLiveData<Event<Boolean>>
    /** A lead (a request to a vendor) was read or added. */
    fun leadsUpdatedEvent(): MutableLiveData<Event<Boolean>>

    /** The user refused the location permission. */
    fun locationPermissionDenied(): MutableLiveData<Event<Boolean>>

    /** A modal web page closed itself. */
    fun pageClosedEvent(): MutableLiveData<Event<Boolean>>

    /** A web page asks for a snackbar (its SnackBarConfig as JSON) or a bottom alert (title, url, type). */
    fun snackBarEvent(): MutableLiveData<Event<String>>
    fun bottomAlertEvent(): MutableLiveData<Event<Triple<String?, String?, String?>>>

    /** The home asks for the planner's first steps (the main call's hasToShowInitPlanner). */
    fun initPlannerEvent(): MutableLiveData<Event<Boolean>>

    /** Guests were added to the guest list. */
    fun guestAddedEvent(): MutableLiveData<Event<Boolean>>
    fun readContactsEvent(): MutableLiveData<Event<Boolean>>

    /** A screen's action failed and the host shows its error. */
    fun errors(): MutableLiveData<Event<Boolean>>

    /** The user logged in (false) or out (true), and whether at the app's start. */
    fun logoutEvent(): MutableLiveData<Event<Pair<Boolean, Boolean>>>

    /** A screen asks the main screen to show or hide its bottom bar (the inbox home, around its action menu). */
    fun showBottomBar(): MutableLiveData<Event<Boolean>>
    fun hideBottomBar(): MutableLiveData<Event<Boolean>>

    /** A permission the conversation asked for was granted: the camera, the gallery, the files. */
    fun cameraPermissionEvent(): MutableLiveData<Event<Boolean>>
    fun galleryPermissionEvent(): MutableLiveData<Event<Boolean>>
    fun filesPermissionEvent(): MutableLiveData<Event<Boolean>>

    /** What a payment sent from a conversation adds to it, and a conversation to load again. */
    fun paymentEvent(): MutableLiveData<Event<ConversationEvent>>
    fun reloadEvent(): MutableLiveData<Event<Boolean>>

    /** The online invitation loads again when the wedding, the guests or the website changed; links, shares and apps it asks to open. */
    val weddingUpdatedEvent: MutableLiveData<Event<Boolean>>
    val guestsUpdatedEvent: MutableLiveData<Event<Boolean>>
    val websiteUpdatedEvent: MutableLiveData<Event<Boolean>>
    val openLinkEvent: MutableLiveData<Event<Intent>>
    val shareEvent: MutableLiveData<Event<Intent>>
    val openAppEvent: MutableLiveData<Event<Intent>>
    /** A full-screen dialog over the home (the share countdown) was added (true: its dismiss is tracked) or is to close (false). */
    val toggleEvents: MutableLiveData<Event<Boolean>>
}
