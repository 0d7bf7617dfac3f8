/*
 * Provides one shared registry of observable event channels for the SharedEvents interface, each a
 * MutableLiveData carrying values wrapped in Event. Every channel is created lazily on first
 * access and then reused, so each call to the same getter on one store returns the same LiveData
 * object. Producers set or post a value on a channel, and observers registered on that channel
 * receive it. The store itself never reads, writes or transforms any payload. Channels are
 * independent of one another, and separate store instances share none of them.
 */
package app.status

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import events.SharedEvents
import events.StatusEvent
import livedata.Event
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationEvent
import org.json.JSONArray

/**
 * Holds no state beyond the channel holders below. It has no constructor parameters and no methods
 * that combine channels, so getters may be called in any order.
 */
class AppStatusStore : SharedEvents {
    /**
     * Each field holds a Kotlin Lazy rather than the LiveData itself. The default lazy mode is
     * synchronized, so if two threads call a getter for the first time at the same moment, only
     * one MutableLiveData is built and both threads get it.
     */
    private val ownerLiveData = lazy { MutableLiveData<Event<String>>() }
    /**
     * Payload types differ per channel, so a value meant for one channel cannot be sent through
     * another with a different element type. Channels of the same type, such as the many Boolean
     * ones, are told apart only by which getter is used.
     */
    private val pairStringIntLiveData = lazy { MutableLiveData<Event<Pair<String, Int>>>() }
    private val flagLiveDataR = lazy { MutableLiveData<Event<Boolean>>() }
    private val stringLiveDataS = lazy { MutableLiveData<Event<String>>() }
    private val flagLiveDataC = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataK = lazy { MutableLiveData<Event<Boolean>>() }
    private val pairBoolStringLiveData = lazy { MutableLiveData<Event<Pair<Boolean, String>>>() }
    private val flagLiveDataJ0 = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataI0 = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataK0 = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataJ = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataD0 = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataZ = lazy { MutableLiveData<Event<Boolean>>() }
    /**
     * Every element of this Triple is non-null, unlike the bottom alert channel further down,
     * whose Triple allows null in each position.
     */
    private val tripleLiveData = lazy { MutableLiveData<Event<Triple<String, String, String>>>() }
    private val flagLiveDataE = lazy { MutableLiveData<Event<Boolean>>() }
    private val stringLiveDataA0 = lazy { MutableLiveData<Event<String>>() }
    private val pairBoolBoolLiveData = lazy { MutableLiveData<Event<Pair<Boolean, Boolean>>>() }
    private val stringLiveDataL = lazy { MutableLiveData<Event<String>>() }
    /**
     * LiveData keeps a reference to the emitted JSONArray, and org.json arrays are mutable.
     * Changes made to an array after it is emitted are therefore visible to every observer holding
     * that reference.
     */
    private val jsonArrayLiveData = lazy { MutableLiveData<Event<JSONArray>>() }
    private val flagLiveDataM = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataX = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataV = lazy { MutableLiveData<Event<Boolean>>() }
    /**
     * The three Intent channels here are separate objects from the openLinkEvent, shareEvent and
     * openAppEvent properties at the end, even though all of them carry Event<Intent>.
     */
    private val intentLiveDataI = lazy { MutableLiveData<Event<Intent>>() }
    private val intentLiveDataC = lazy { MutableLiveData<Event<Intent>>() }
    private val intentLiveDataF = lazy { MutableLiveData<Event<Intent>>() }
    private val flagLiveDataM0 = lazy { MutableLiveData<Event<Boolean>>() }
    private val integerLiveData = lazy { MutableLiveData<Event<Int>>() }
    private val flagLiveDataN = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataH = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataG = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataY = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataT = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataQ = lazy { MutableLiveData<Event<Boolean>>() }
    private val stringLiveDataB = lazy { MutableLiveData<Event<String>>() }
    private val stringLiveDataL0 = lazy { MutableLiveData<Event<String>>() }
    private val stringLiveDataF0 = lazy { MutableLiveData<Event<String>>() }
    /**
     * Carries StatusEvent values and is the only channel typed with that class.
     */
    private val eventLiveData = lazy { MutableLiveData<Event<StatusEvent>>() }
    private val flagLiveDataA = lazy { MutableLiveData<Event<Boolean>>() }
    private val flagLiveDataE0 = lazy { MutableLiveData<Event<Boolean>>() }
    /**
     * Created lazily like the rest. Nothing in this class emits on it, so a value appears only
     * after some caller sets one through httpErrorEvent.
     */
    private val httpErrorLiveData = lazy { MutableLiveData<Event<String>>() }
    private val loadingLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    /**
     * Reading value runs the lazy initializer on the first call and returns the cached instance
     * afterwards. Observers attached before and after any emission therefore see the same
     * LiveData, and as a LiveData it hands its latest value to an observer that becomes active
     * later.
     */
    override fun getOwnerState(): MutableLiveData<Event<String>> {
        return ownerLiveData.value
    }

    override fun getPairStringIntState(): MutableLiveData<Event<Pair<String, Int>>> {
        return pairStringIntLiveData.value
    }

    override fun getFlagStateR(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataR.value
    }

    override fun getStringStateS(): MutableLiveData<Event<String>> {
        return stringLiveDataS.value
    }

    /**
     * Returns flagLiveDataC, not a field ending in C0. Renaming or reordering fields must keep
     * this pairing so that existing observers and producers stay on one channel.
     */
    override fun getFlagStateC0(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataC.value
    }

    /**
     * Returns flagLiveDataK, while getFlagStateK below returns flagLiveDataK0, so the getter and
     * field suffixes cross over. The two getters still reach two distinct channels.
     */
    override fun getFlagStateK0(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataK.value
    }

    override fun getPairBoolStringState(): MutableLiveData<Event<Pair<Boolean, String>>> {
        return pairBoolStringLiveData.value
    }

    override fun getFlagStateJ0(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataJ0.value
    }

    override fun getFlagStateI0(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataI0.value
    }

    /**
     * Wired to flagLiveDataK0, the counterpart of getFlagStateK0 above.
     */
    override fun getFlagStateK(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataK0.value
    }

    override fun getFlagStateJ(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataJ.value
    }

    override fun getFlagStateD0(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataD0.value
    }

    override fun getFlagStateZ(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataZ.value
    }

    override fun getTripleState(): MutableLiveData<Event<Triple<String, String, String>>> {
        return tripleLiveData.value
    }

    override fun getFlagStateE(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataE.value
    }

    override fun getStringStateA0(): MutableLiveData<Event<String>> {
        return stringLiveDataA0.value
    }

    override fun getPairBoolBoolState(): MutableLiveData<Event<Pair<Boolean, Boolean>>> {
        return pairBoolBoolLiveData.value
    }

    override fun getStringStateL(): MutableLiveData<Event<String>> {
        return stringLiveDataL.value
    }

    override fun getJsonArrayState(): MutableLiveData<Event<JSONArray>> {
        return jsonArrayLiveData.value
    }

    override fun getFlagStateM(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataM.value
    }

    override fun getFlagStateX(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataX.value
    }

    override fun getFlagStateV(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataV.value
    }

    override fun getIntentStateI(): MutableLiveData<Event<Intent>> {
        return intentLiveDataI.value
    }

    override fun getIntentStateC(): MutableLiveData<Event<Intent>> {
        return intentLiveDataC.value
    }

    override fun getIntentStateF(): MutableLiveData<Event<Intent>> {
        return intentLiveDataF.value
    }

    override fun getFlagStateM0(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataM0.value
    }

    override fun getIntegerState(): MutableLiveData<Event<Int>> {
        return integerLiveData.value
    }

    override fun getFlagStateN(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataN.value
    }

    override fun getFlagStateH(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataH.value
    }

    override fun getFlagStateG(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataG.value
    }

    override fun getFlagStateY(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataY.value
    }

    override fun getFlagStateT(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataT.value
    }

    override fun getFlagStateQ(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataQ.value
    }

    override fun getStringStateB(): MutableLiveData<Event<String>> {
        return stringLiveDataB.value
    }

    override fun getStringStateL0(): MutableLiveData<Event<String>> {
        return stringLiveDataL0.value
    }

    override fun getStringStateF0(): MutableLiveData<Event<String>> {
        return stringLiveDataF0.value
    }

    override fun getEventState(): MutableLiveData<Event<StatusEvent>> {
        return eventLiveData.value
    }

    override fun getFlagStateA(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataA.value
    }

    override fun getFlagStateE0(): MutableLiveData<Event<Boolean>> {
        return flagLiveDataE0.value
    }


    /**
     * Because the return type is MutableLiveData, any holder of the store can both observe and
     * emit here. setValue must run on the main thread, while postValue may be called from any
     * thread and delivers later on the main thread.
     */
    override fun httpErrorEvent(): MutableLiveData<Event<String>> {
        return httpErrorLiveData.value
    }

    /**
     * Carries a Boolean in each event, so true and false both arrive as separate emissions.
     * Observers must read the payload rather than react to the mere arrival of an event.
     */
    override fun loadingEvent(): MutableLiveData<Event<Boolean>> {
        return loadingLiveData.value
    }

    /**
     * Fields from here on are declared next to the getters that use them. Kotlin initialises
     * property declarations in order, but these lazies build nothing until read, so their position
     * has no effect.
     */
    private val taskCompletedLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun taskCompleted(): MutableLiveData<Event<Boolean>> {
        return taskCompletedLiveData.value
    }

    private val retryLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val refreshLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val refreshMessagesLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val resetTabsLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val openUrlLiveData = lazy { MutableLiveData<Event<String>>() }
    private val openInboxUrlLiveData = lazy { MutableLiveData<Event<String>>() }
    private val closeWebViewLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val locationPermissionDeniedLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val pageClosedLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val snackBarLiveData = lazy { MutableLiveData<Event<String>>() }
    /**
     * Each of the three Strings may be null, so observers must handle a missing element in any
     * position.
     */
    private val bottomAlertLiveData = lazy { MutableLiveData<Event<Triple<String?, String?, String?>>>() }

    /**
     * Expression-bodied getters from here down behave exactly like the block-bodied ones above:
     * each forces its lazy holder and returns that holder's one instance.
     */
    override fun retry(): MutableLiveData<Event<Boolean>> = retryLiveData.value

    override fun refresh(): MutableLiveData<Event<Boolean>> = refreshLiveData.value

    override fun refreshMessagesEvent(): MutableLiveData<Event<Boolean>> = refreshMessagesLiveData.value

    override fun resetTabsEvent(): MutableLiveData<Event<Boolean>> = resetTabsLiveData.value

    private val deleteAccountLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun deleteAccountEvents(): MutableLiveData<Event<Boolean>> = deleteAccountLiveData.value

    override fun openUrlEvent(): MutableLiveData<Event<String>> = openUrlLiveData.value

    override fun openInboxUrl(): MutableLiveData<Event<String>> = openInboxUrlLiveData.value

    /**
     * These use property delegation with by lazy instead of a Lazy field plus a getter. Reading
     * the property creates the LiveData once and every later read returns it, so the effect
     * matches the getter style.
     */
    override val jsonEvent: MutableLiveData<Event<String>> by lazy { MutableLiveData<Event<String>>() }
    override val toggleEvents: MutableLiveData<Event<Boolean>> by lazy { MutableLiveData<Event<Boolean>>() }
    override val nameEvent: MutableLiveData<Event<String>> by lazy { MutableLiveData<Event<String>>() }
    override fun closeWebViewEvent(): MutableLiveData<Event<Boolean>> = closeWebViewLiveData.value

    private val screenReturnedLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val snackbarShownLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val snackbarDismissedLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun screenReturnedEvent(): MutableLiveData<Event<Boolean>> = screenReturnedLiveData.value

    private val guestAddedLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val readContactsLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun snackbarShownEvent(): MutableLiveData<Event<Boolean>> = snackbarShownLiveData.value

    override fun snackbarDismissedEvent(): MutableLiveData<Event<Boolean>> = snackbarDismissedLiveData.value

    private val offlineLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val leadsUpdatedLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun offlineEvent(): MutableLiveData<Event<Boolean>> = offlineLiveData.value

    override fun leadsUpdatedEvent(): MutableLiveData<Event<Boolean>> = leadsUpdatedLiveData.value

    override fun locationPermissionDenied(): MutableLiveData<Event<Boolean>> = locationPermissionDeniedLiveData.value

    override fun pageClosedEvent(): MutableLiveData<Event<Boolean>> = pageClosedLiveData.value

    override fun snackBarEvent(): MutableLiveData<Event<String>> = snackBarLiveData.value

    override fun bottomAlertEvent(): MutableLiveData<Event<Triple<String?, String?, String?>>> = bottomAlertLiveData.value

    private val initPlannerLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun initPlannerEvent(): MutableLiveData<Event<Boolean>> = initPlannerLiveData.value

    override fun guestAddedEvent(): MutableLiveData<Event<Boolean>> = guestAddedLiveData.value
    override fun readContactsEvent(): MutableLiveData<Event<Boolean>> = readContactsLiveData.value

    private val errorsLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun errors(): MutableLiveData<Event<Boolean>> = errorsLiveData.value

    /**
     * The Pair carries two separate Boolean values in each emission, so a producer must supply
     * both at once. pairBoolBoolLiveData uses the same shape but is a different channel.
     */
    private val logoutLiveData = lazy { MutableLiveData<Event<Pair<Boolean, Boolean>>>() }

    override fun logoutEvent(): MutableLiveData<Event<Pair<Boolean, Boolean>>> = logoutLiveData.value

    private val showBottomBarLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val hideBottomBarLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun showBottomBar(): MutableLiveData<Event<Boolean>> = showBottomBarLiveData.value

    override fun hideBottomBar(): MutableLiveData<Event<Boolean>> = hideBottomBarLiveData.value

    private val cameraPermissionLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val galleryPermissionLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    private val filesPermissionLiveData = lazy { MutableLiveData<Event<Boolean>>() }
    /**
     * The only channel typed with ConversationEvent, so its payload type comes from the inbox
     * conversation model.
     */
    private val paymentLiveData = lazy { MutableLiveData<Event<ConversationEvent>>() }
    private val reloadLiveData = lazy { MutableLiveData<Event<Boolean>>() }

    override fun cameraPermissionEvent(): MutableLiveData<Event<Boolean>> = cameraPermissionLiveData.value

    override fun galleryPermissionEvent(): MutableLiveData<Event<Boolean>> = galleryPermissionLiveData.value

    override fun filesPermissionEvent(): MutableLiveData<Event<Boolean>> = filesPermissionLiveData.value

    override fun paymentEvent(): MutableLiveData<Event<ConversationEvent>> = paymentLiveData.value

    override fun reloadEvent(): MutableLiveData<Event<Boolean>> = reloadLiveData.value

    /**
     * Three Boolean update channels declared as delegated properties. Each is distinct from the
     * other Boolean channels, so observing one never receives emissions sent to another.
     */
    override val weddingUpdatedEvent: MutableLiveData<Event<Boolean>> by lazy { MutableLiveData<Event<Boolean>>() }
    override val guestsUpdatedEvent: MutableLiveData<Event<Boolean>> by lazy { MutableLiveData<Event<Boolean>>() }
    override val websiteUpdatedEvent: MutableLiveData<Event<Boolean>> by lazy { MutableLiveData<Event<Boolean>>() }
    override val openLinkEvent: MutableLiveData<Event<Intent>> by lazy { MutableLiveData<Event<Intent>>() }
    override val shareEvent: MutableLiveData<Event<Intent>> by lazy { MutableLiveData<Event<Intent>>() }
    /**
     * Last of the Intent channels. An observer receives the Intent inside an Event wrapper, and
     * what is done with it is left to that observer.
     */
    override val openAppEvent: MutableLiveData<Event<Intent>> by lazy { MutableLiveData<Event<Intent>>() }
}
