package app.homescreen

import android.content.Intent
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.listevents.OptionalLiveData
import livedata.Event
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import net.wellavik.launcher.presentation.homescreen.model.alert.Alert
import imagepicker.ImageSource

/**
 * Holds home screen state as LiveData fields; fields wrapped in Event carry one-shot signals,
 * while plain fields keep their last value for any observer that attaches later.
 */
class HomeScreenViewModel : ViewModel() {

    val error = OptionalLiveData<Event<String>>()

    val info = OptionalLiveData<Event<String>>()

    val title = MutableLiveData<String>()

    val option = MutableLiveData<Triple<String, String?, String?>>()

    val subtitle = MutableLiveData<String>()

    val page = OptionalLiveData<Event<List<Int>>>()

    val top = OptionalLiveData<Event<Boolean>>()

    val nps = OptionalLiveData<Event<Int>>()

    val launch = OptionalLiveData<Event<Pair<Intent, ImageSource>>>()

    /**
     * The request code of a granted camera or gallery permission for the home screen's pictures
     * (701 to 706).
     */
    val countValue = OptionalLiveData<Event<Int>>()

    val free = OptionalLiveData<Event<Boolean>>()

    val new = OptionalLiveData<Event<Boolean>>()

    val slider = MutableLiveData<String>()

    val pos = MutableLiveData<Int>()

    /**
     * Starts at 4, so observers read that value before anything is posted.
     */
    val limit = MutableLiveData<Int>().apply { value = 4 }

    val updateEvent = OptionalLiveData<Event<Pair<String, String>>>()

    /**
     * Seeded with an empty Alert, so it starts with a value rather than empty.
     */
    val updateStatus = OptionalLiveData<Alert>(Alert())

    val gradient = OptionalLiveData<Event<Boolean>>()

    val routeEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Starts false, so observers read a defined flag before any update.
     */
    val onboardingStatus = OptionalLiveData<Boolean>(false)

    val isBranchSessionStarted = OptionalLiveData<Boolean>(false)

    val shakeLiveData = MutableLiveData<Event<Pair<String, Boolean>>>()

    val shouldUpdateShopIfYouLoveTab = OptionalLiveData<Boolean>(false)

    val onboardingUnlockedNavigation = MutableLiveData<Event<Pair<String, Int>>>()

    /**
     * Declared var, so the whole holder can be swapped; observers of the old instance stop getting
     * updates after a swap.
     */
    var lastBackPressedFinishAtomic = OptionalLiveData<Boolean>(false)

    val nextPageOnboarding = OptionalLiveData<Event<Int>>()

    /**
     * Created on first access, so no instance exists until the first read.
     */
    val categoriesHub: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val filterDataState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val gtwEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Plain field, not LiveData, so changing it notifies nobody.
     */
    var launcherIndex: Int = 0

    /**
     * Whether the guests app is installed; the guests app card loads with it (null counts as false).
     */
    val closedFlag = MutableLiveData<Boolean>()

    /**
     * Set when the home v1's cards sheet scrolls.
     */
    val checkedFlag = MutableLiveData<Boolean>()

    /**
     * The home v1's cards: the screen's height they load within, a reload of the guests app card,
     * a reset of the cards' selections, and their messages and updated values.
     */
    val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels
    val refreshGuestApp = MutableLiveData<Boolean>()
    val resetCards = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()
    val updatedValue = MutableLiveData<String>()

    val medalLiveData = MutableLiveData<Boolean>()

    val medalPreviewData = MutableLiveData<Boolean>()

    val medalAdvancedContainerData = MutableLiveData<Boolean>()

    val openMedalScreenEvent = OptionalLiveData<Event<Boolean>>()

    val hideMedalScreenEvent = OptionalLiveData<Event<Boolean>>()

    val openSurveyMedalScreenEvent = OptionalLiveData<Event<Boolean>>()

    val updateReviewsDataState = OptionalLiveData<Event<Boolean>>()

    val authGulpEvent = OptionalLiveData<Event<Triple<Boolean, AuthJsGatewayData, String>>>()
}
