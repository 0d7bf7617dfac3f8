/*
 * Holds home-header state with no logic of its own: public MutableLiveData fields that any holder
 * of an instance writes and observers read, one plain menu list, and plain var flags. Every
 * LiveData starts with no value, so observers get nothing until the first set or post. The
 * Event-typed fields carry their payloads wrapped in Event. The var flags and menuGroups notify no
 * one when they change, so readers must check them directly.
 */
package app.homescreen

import androidx.lifecycle.MutableLiveData
import bralaria.VendorReviews
import homescreen.vendorsearch.VendorSearchState
import imagepicker.ImageSource
import livedata.Event
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuGroup
import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import whatsnew.WhatsNewLayer

/**
 * The home header's state (the couple, the countdown, the wedding and its website) with the home
 * view model's one-shot events; the home screen state builds on it.
 */
open class IncludedHeaderBinding {
    /**
     * A non-null type argument such as Boolean only stops Kotlin callers from setting null; value
     * still reads as null until something is set.
     */
    val showAnonymousHeader = MutableLiveData<Boolean>()
    val headerVisible = MutableLiveData<Boolean>()
    val showPlaceholder = MutableLiveData<Boolean>()
    val greeting = MutableLiveData<String>()
    val daysToWedding = MutableLiveData<String>()
    val countdownVisible = MutableLiveData<Boolean>()
    val countdownDays = MutableLiveData<String>()
    val countdownHours = MutableLiveData<String>()
    val countdownMinutes = MutableLiveData<String>()
    val countdownSeconds = MutableLiveData<String>()
    val weddingTitle = MutableLiveData<String>()
    val weddingDate = MutableLiveData<String>()
    val shortWeddingDate = MutableLiveData<String>()
    /**
     * These String? fields also accept null as a set value, so their observers must handle null
     * both before the first set and after an explicit null.
     */
    val venueName = MutableLiveData<String?>()
    val websiteTitle = MutableLiveData<String?>()
    val websiteUrl = MutableLiveData<String?>()
    val websiteDisplayUrl = MutableLiveData<String?>()
    val websiteHighlighted = MutableLiveData<Boolean?>()
    val backgroundPhoto = MutableLiveData<String?>()
    val userAvatarUrl = MutableLiveData<String?>()
    val userName = MutableLiveData<String?>()
    /**
     * userInitial takes only non-null strings, unlike ownerInitial and partnerInitial below.
     */
    val userInitial = MutableLiveData<String>()
    val userRole = MutableLiveData<String?>()
    val userPhotoUrl = MutableLiveData<String?>()
    val ownerName = MutableLiveData<String?>()
    val ownerInitial = MutableLiveData<String?>()
    val ownerPhotoUrl = MutableLiveData<String?>()
    /**
     * Before ownerColor is set, its value reads as null, not 0.
     */
    val ownerColor = MutableLiveData<Int>()
    val ownerImageLoaded = MutableLiveData<Boolean>()
    val partnerName = MutableLiveData<String?>()
    val partnerRole = MutableLiveData<String?>()
    val partnerInitial = MutableLiveData<String?>()
    val partnerPhotoUrl = MutableLiveData<String?>()
    val partnerImageLoaded = MutableLiveData<Boolean>()
    val messagesUrl = MutableLiveData<String?>()
    val profileUrl = MutableLiveData<String?>()
    /**
     * numMessages can be set to null, which an observer can tell apart from 0.
     */
    val numMessages = MutableLiveData<Int?>()
    val messageReminderVisible = MutableLiveData<Boolean>()
    val messageReminderText = MutableLiveData<String>()
    val urlToOpen = MutableLiveData<String?>()
    val deviceInfo = MutableLiveData<String>()
    val selectedCategoryId = MutableLiveData<String?>()
    val selectedCategoryName = MutableLiveData<String?>()
    val selectedCategoryIcon = MutableLiveData<String?>()
    val selectedCategoryTitle = MutableLiveData<String?>()
    val selectedCategoryUrl = MutableLiveData<String?>()
    val imagePickerLoading = MutableLiveData<Boolean>()
    val coverUploading = MutableLiveData<Boolean>()
    val ownerAvatarUploading = MutableLiveData<Boolean>()
    val partnerAvatarUploading = MutableLiveData<Boolean>()
    /**
     * menuGroups is a plain list shared by reference: adding or removing groups notifies no
     * observer, and every holder of this instance sees the same list.
     */
    val menuGroups = mutableListOf<MenuGroup>()

    // The profile summary's fields and the home tab's own signals (homescreen.HomeFragment).
    val publicProfileUrl = MutableLiveData<String?>()
    val weddingStyle = MutableLiveData<String?>()
    val shareText = MutableLiveData<String?>()
    val isProfilePublic = MutableLiveData<Boolean?>()
    val savedMessageVisible = MutableLiveData<Boolean>()
    val navigationBadgeVisible = MutableLiveData<Boolean>()
    val fullScreenMode = MutableLiveData<Boolean>()
    /**
     * From here on, fields wrap their payloads in Event, so observers receive the Event and not
     * the bare value, and must unwrap it themselves.
     */
    val signUpRequiredEvent = MutableLiveData<Event<Boolean>>()
    val openChatEvent = MutableLiveData<Event<Boolean>>()
    val removePhotoEvent = MutableLiveData<Event<Boolean>>()
    val externalUrl = MutableLiveData<String?>()
    /**
     * positionEvent carries two Ints in one Pair, so both values reach observers together in a
     * single update.
     */
    val positionEvent = MutableLiveData<Event<Pair<Int, Int>>>()
    val imageOptionsEvent = MutableLiveData<Event<ImageSource>>()
    val shareCountdownEvent = MutableLiveData<Event<Boolean>>()

    val screenState = MutableLiveData<Event<CardState>>()
    val loginChangedEvent = MutableLiveData<Event<Boolean>>()
    val loginLayerEvent = MutableLiveData<Event<Boolean>>()
    val noticeLayerEvent = MutableLiveData<Event<Boolean>>()
    val plannerLayerEvent = MutableLiveData<Event<Boolean>>()
    val anonymousHomeEvent = MutableLiveData<Event<Boolean>>()
    val openLayerEvent = MutableLiveData<Event<Boolean>>()
    val closeLayerEvent = MutableLiveData<Event<Boolean>>()
    val hideSplashEvent = MutableLiveData<Event<Boolean>>()
    val cmpEvent = MutableLiveData<Event<Boolean>>()
    val weddingDetailsEvent = MutableLiveData<Event<Boolean>>()
    val addVendorEvent = MutableLiveData<Event<VendorSearchState.EditSource>>()
    val imageSourceEvent = MutableLiveData<Event<ImageSource>>()
    val profilePictureUpdatedEvent = MutableLiveData<Event<String>>()
    val vendorReviewsScreenEvent = MutableLiveData<Event<VendorReviews>>()
    val specialOfferEvent = MutableLiveData<Event<SpecialOffer>>()
    val toastEvent = MutableLiveData<Event<Pair<Int, Int>>>()
    /**
     * whatsNewLayerEvent and menuEvent allow a null payload inside the Event, unlike the other
     * Event fields.
     */
    val whatsNewLayerEvent = MutableLiveData<Event<WhatsNewLayer?>>()
    val menuEvent = MutableLiveData<Event<Menu?>>()

    /**
     * The var fields below are plain properties: changing one notifies no observer, and they start
     * as false, 0 or null.
     */
    var isLoading = false
    var isUserLogged = false
    var isPartnerEnabled = false
    var hasCachedContent = false
    var headerInitialized = false
    var widgetsInitialized = false
    var keepPencilButton = false
    var scrollPosition = 0
    var cmpMessage: String? = null
    var profileSettingsShown = false
    var isVendorSearchShown = false

    /** The edit-profile dialog closes (its profile was saved); dismissed is cleared each time it goes away. */
    val dismissEvent = MutableLiveData<Event<Boolean>>()
    /**
     * dismissed is a plain flag beside dismissEvent; setting it does not post dismissEvent.
     */
    var dismissed = false
}
