/*
 * Collects the home screen's observable state in one object. Long-lived values such as titles,
 * visibility flags, vendor details and banner text sit in LiveData or OptionalLiveData holders.
 * Requests to act are posted as values wrapped in Event. Code that holds an instance writes into
 * these holders and views observe them; the class has no methods and no logic linking one field to
 * another. A MutableLiveData built with an argument starts with that value, and one built without
 * holds null until first set.
 */
package homescreen2

import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.homescreen.IncludedHeaderBinding
import app.listevents.ObservableEventQueue
import app.listevents.OptionalLiveData
import homescreen.vendorsearch.VendorSearchState
import groups.TitledGroup
import livedata.Event
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchItemEntity
import net.wellavik.launcher.presentation.homescreen.model.alert.Alert
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu
import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorLayer
import imagepicker.ImageSource
import whatsnew.WhatsNewLayer
import bralaria.VendorReviews

/**
 * LiveData state and one-shot events for the home screen.
 */
class HomeScreenState : IncludedHeaderBinding() {

    val loading         = OptionalLiveData<Boolean>(true)
    val title           = MutableLiveData<String>()
    val subtitle        = MutableLiveData<String>()
    val showSkeleton    = MutableLiveData<Boolean>()
    val showBanner      = MutableLiveData<Boolean>()

    val badgeCount      = OptionalLiveData<Int>(0)
    val menuEnabled     = OptionalLiveData<Boolean>(true)
    val filtersVisible  = OptionalLiveData<Boolean>(false)

    /**
     * City, date, guests and budget are all built from the same string "0" rather than left unset,
     * so these four start out identical.
     */
    val city            = OptionalLiveData("0")
    val date            = OptionalLiveData("0")
    val guests          = OptionalLiveData("0")
    val budget          = OptionalLiveData("0")

    val categoryName    = MutableLiveData<String>()

    val vendorName      = MutableLiveData<String>()
    val vendorCity      = MutableLiveData<String>()
    val vendorImage     = MutableLiveData<String>()
    val vendorRating    = MutableLiveData<String>()
    val vendorReviewsScreen   = MutableLiveData<String>()

    val searchQuery     = MutableLiveData<String>()
    /**
     * Built with false, so searchActive has a value from construction, while searchQuery beside it
     * stays null until something sets it.
     */
    val searchActive    = MutableLiveData(false)

    val premium         = OptionalLiveData(true)
    val headline        = MutableLiveData<String>()
    val description     = MutableLiveData<String>()
    val footer          = MutableLiveData<String>()
    /**
     * The star projection lets this one queue carry TitledGroup instances of any type argument, so
     * groups with different content types share it.
     */
    val events          = ObservableEventQueue<TitledGroup<*>>()

    val cta             = MutableLiveData<String>()
    val ctaLabel        = MutableLiveData<String>()
    val ctaUrl          = MutableLiveData<String>()

    /**
     * Notice, ribbon, banner text, banner icon and promo strings start as empty strings, unlike
     * neighbouring String holders that stay null until first set.
     */
    val notice          = MutableLiveData("")
    val noticeTitle     = MutableLiveData<String>()
    val noticeBody      = MutableLiveData<String>()
    val showNotice      = MutableLiveData(false)
    /**
     * Color.parseColor turns the literal into a color int once, when the object is built;
     * bannerColor parses the same literal into its own holder, so setting one never changes the
     * other.
     */
    val noticeColor     = MutableLiveData(Color.parseColor("#C7C9C0"))
    val ribbonText      = MutableLiveData("")
    val ribbonLabel     = MutableLiveData<String>()
    val tagline         = MutableLiveData<String>()
    val bannerTitle     = MutableLiveData<String>()
    val bannerSubtitle  = MutableLiveData<String>()
    val bannerEnabled   = MutableLiveData(false)
    val bannerColor     = MutableLiveData(Color.parseColor("#C7C9C0"))
    val bannerText      = MutableLiveData("")
    val bannerAction    = MutableLiveData<String>()
    val bannerIcon      = MutableLiveData("")
    val promoText       = MutableLiveData("")
    val promoTitle      = MutableLiveData("")
    val promoImage      = MutableLiveData("")

    /**
     * Null until a vendor item is set.
     */
    val selectedVendor  = MutableLiveData<VendorSearchItemEntity>()

    val vendorEvent     = OptionalLiveData<Event<Boolean>>()
    val deeplink        = OptionalLiveData<String>()
    val shareEvent      = MutableLiveData<Event<Boolean>>()
    val favorite        = OptionalLiveData(false)
    val reviewEvent     = MutableLiveData<Event<Boolean>>()
    val bookEvent       = MutableLiveData<Event<Boolean>>()
    val searchEvent     = MutableLiveData<Event<VendorSearchState.EditSource>>()
    val callEvent       = OptionalLiveData<Event<Boolean>>()
    val mapEvent        = OptionalLiveData<Event<Boolean>>()
    val detailEvent     = OptionalLiveData<Event<ImageSource>>()
    val sizeEvent       = OptionalLiveData<Event<kotlin.Pair<Int, Int>>>()
    val dialogEvent      = OptionalLiveData<Event<Boolean>>()
    val shareDialogEvent = OptionalLiveData<Event<Boolean>>()

    val openEvent       = MutableLiveData<Event<Boolean>>()
    val closeEvent      = MutableLiveData<Event<Boolean>>()
    val ready           = OptionalLiveData(false)

    val pullToRefresh   = OptionalLiveData(false)
    val refreshEvent    = MutableLiveData<Event<Boolean>>()
    val submitEvent     = MutableLiveData<Event<Boolean>>()

    val offlineVisible  = MutableLiveData(false)
    /**
     * Declared var, so the holder itself can be swapped; observers attached to the earlier
     * instance keep watching that one and miss values set on the new one.
     */
    var statusText      = MutableLiveData("")

    /**
     * One Alert() is created per HomeScreenState when the object is built and passed to
     * OptionalLiveData as the argument for alert.
     */
    val alert            = OptionalLiveData(Alert())

    val retryEvent      = MutableLiveData<Event<Boolean>>()

    val messageEvent    = MutableLiveData<Event<String>>()

    val offerEvent      = MutableLiveData<Event<SpecialOffer>>()

    val pairEvent       = OptionalLiveData<Event<kotlin.Pair<Uri, Int>>>()

    val topBarVisible   = OptionalLiveData(false)
    val fabVisible      = OptionalLiveData(false)
    val shimmerVisible  = OptionalLiveData(false)
    val progressVisible = OptionalLiveData(false)

    val scrollEvent     = OptionalLiveData<Event<Boolean>>()
    val backEvent       = OptionalLiveData<Event<Boolean>>()
    val alertEvent      = MutableLiveData<Event<VendorReviews>>()
    val tooltipVisible  = MutableLiveData<Boolean>()
    val tooltipEvent    = MutableLiveData<Event<Boolean>>()
    val optionsEvent    = MutableLiveData<Event<WhatsNewLayer>>()
    val menuItemsEvent  = MutableLiveData<Event<Menu>>()
    val vendorLayerEvent = MutableLiveData<Event<VendorLayer>>()

    // The home v1 screen's (HomeScreenFragment) own signals.
    val confettiEvent = MutableLiveData<Event<List<Int>>>()
    val loadingOverlayEvent = MutableLiveData<Event<Boolean>>()
    val transparentToolbarEvent = MutableLiveData<Event<Boolean>>()
    val toggleEvent = MutableLiveData<Event<Boolean>>()
    val modalVisible = MutableLiveData<Boolean>()
    /**
     * A plain Boolean holder rather than an Event, so it keeps its last value and starts at false.
     */
    val resetBottomSheet = MutableLiveData(false)
    val editProfileEvent = MutableLiveData<Event<Boolean>>()
    val openUrlEvent = MutableLiveData<Event<String>>()
    val cardsChangedEvent = MutableLiveData<Event<Boolean>>()
    val stopConfettiEvent = MutableLiveData<Event<Boolean>>()

    // ── States and flags ──
    var sessionStarted   = false
    /**
     * Null until assigned; nothing in this class reads or clears it.
     */
    var pendingUri: Uri? = null
    /**
     * Unlike the holders above, these flags are ordinary properties: assigning them notifies no
     * observer, so any code that depends on them must read them directly.
     */
    var refreshing       = false
    var menuOpen         = false
    var selectedTab      = 0
    var onboarded        = false
    var searchExpanded   = false
    var dialogShown      = false
    /**
     * Starts false and is separate from offlineVisible, which also starts false; nothing here
     * keeps the two in step, so whoever sets one must set the other.
     */
    var networkAvailable = false
}
