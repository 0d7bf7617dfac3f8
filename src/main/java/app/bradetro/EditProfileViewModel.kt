package app.bradetro

import android.app.Application
import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.flags4.FeatureFlags
import app.profile.repository.ProfileRepository
import app.profile.repository.ProfileUpdateRepository
import homescreen2.HomeScreenViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import livedata.Event

/**
 * The edit-profile dialog's form: the couple's names and roles live in the home state (the
 * layout binds them), the wedding date and times here; the profile is loaded when the home view
 * model is set, and saved through the update repository.
 */
class EditProfileViewModel(
    application: Application,
    private val profileRepository: ProfileRepository,
    private val profileUpdateRepository: ProfileUpdateRepository,
    private val featureFlags: FeatureFlags,
) : AndroidViewModel(application), DatePickerDialog.OnDateSetListener {

    lateinit var homeScreenViewModel: HomeScreenViewModel
        private set

    /** The role dialog, for the partner's role (true) or the user's own (false). */
    val genderDialogEvent = MutableLiveData<Event<Boolean>>()
    val datePickerEvent = MutableLiveData<Event<Boolean>>()
    val startTimePickerEvent = MutableLiveData<Event<Boolean>>()
    val endTimePickerEvent = MutableLiveData<Event<Boolean>>()

    /** A save failed; the dialog asks whether to try again. */
    val errorEvent = MutableLiveData<Event<Boolean>>()

    private val weddingDate = MutableLiveData<Calendar>()
    private val weddingStartTime = MutableLiveData<Calendar>()
    private val weddingEndTime = MutableLiveData<Calendar>()
    private val disposables = CompositeDisposable()

    fun setHomeScreenViewModel(viewModel: HomeScreenViewModel) {
        homeScreenViewModel = viewModel
        disposables.add(
            profileRepository.fetchProfile().subscribe({ profile ->
                // The date and times may be absent; they stay unset then.
                profile.weddingDate?.let(weddingDate::postValue)
                profile.weddingStartTime?.let(weddingStartTime::postValue)
                profile.weddingEndTime?.let(weddingEndTime::postValue)
                with(viewModel.state) {
                    userName.postValue(profile.ownerName)
                    userRole.postValue(profile.ownerRole)
                    partnerName.postValue(profile.partnerName)
                    partnerRole.postValue(profile.partnerRole)
                    venueName.postValue(profile.venue?.name)
                    // The venue's search (the venue's frame) is for the venue's category, as the summary's is.
                    selectedCategoryId.postValue(profile.venue?.categoryId?.toString())
                    selectedCategoryTitle.postValue(profile.venue?.categoryDescription)
                    selectedCategoryIcon.postValue(profile.venue?.categoryIcon)
                    selectedCategoryUrl.postValue(profile.venue?.categoryUrl)
                }
            }, {
                // Without the stored profile the form would save blanks over it; it is closed instead.
                viewModel.state.dismissEvent.postValue(Event(true))
            })
        )
    }

    fun getWeddingDate(): LiveData<Calendar> = weddingDate

    fun getWeddingStartTime(): LiveData<Calendar> = weddingStartTime

    fun getWeddingEndTime(): LiveData<Calendar> = weddingEndTime

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        weddingDate.value = Calendar.getInstance().apply { set(year, month, dayOfMonth) }
    }

    fun setWeddingStartTime(hour: Int, minute: Int) {
        weddingStartTime.value = timeOf(hour, minute)
    }

    fun setWeddingEndTime(hour: Int, minute: Int) {
        weddingEndTime.value = timeOf(hour, minute)
    }

    /** The index of the current role in the role dialog's choices (-1 when none is set). */
    fun getGenderIndex(isPartner: Boolean): Int = roles().indexOf(roleOf(isPartner).value)

    fun setRole(isPartner: Boolean, index: Int) {
        roleOf(isPartner).value = roles().getOrNull(index)
    }

    fun saveProfile() {
        val state = homeScreenViewModel.state
        val time = SimpleDateFormat("HH:mm", Locale.US)
        disposables.add(
            profileUpdateRepository.updateWedding(
                ownerName = state.userName.value,
                ownerRole = state.userRole.value,
                partnerName = state.partnerName.value,
                partnerRole = state.partnerRole.value,
                date = weddingDate.value?.let { TimeUnit.MILLISECONDS.toSeconds(it.timeInMillis).toString() },
                startTime = weddingStartTime.value?.let { time.format(it.time) },
                endTime = weddingEndTime.value?.let { time.format(it.time) },
                vendorId = null,
                vendorName = state.venueName.value,
                vendorListed = null,
            ).subscribe({ saved ->
                if (saved) state.dismissEvent.postValue(Event(true)) else errorEvent.postValue(Event(true))
            }, {
                errorEvent.postValue(Event(true))
            })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    // The role keys in the role dialog's order (EditProfileFragment.showRoleDialog).
    private fun roles() =
        if (featureFlags.isCoupleRoleEnabled()) listOf("couple", "guest") else listOf("bride", "groom", "other")

    private fun roleOf(isPartner: Boolean) =
        if (isPartner) homeScreenViewModel.state.partnerRole else homeScreenViewModel.state.userRole

    private fun timeOf(hour: Int, minute: Int) = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }

    // What the edit-profile layout (ProfileEditBinding) reads and calls.
    val weddingDateText: LiveData<String> = weddingDate.map { DateFormat.getDateInstance().format(it.time) }
    val weddingStartTimeText: LiveData<String> = weddingStartTime.map { SimpleDateFormat("HH:mm", Locale.US).format(it.time) }
    val weddingEndTimeText: LiveData<String> = weddingEndTime.map { SimpleDateFormat("HH:mm", Locale.US).format(it.time) }

    fun getFlagSystemManager(): FeatureFlags = featureFlags

    fun setOwnerName(name: CharSequence?) {
        homeScreenViewModel.state.userName.value = name?.toString()
    }

    fun setPartnerName(name: CharSequence?) {
        homeScreenViewModel.state.partnerName.value = name?.toString()
    }

    fun showGenderDialog(isPartner: Boolean) {
        genderDialogEvent.value = Event(isPartner)
    }

    fun showDatePicker() {
        datePickerEvent.value = Event(true)
    }

    fun showStartTimePicker() {
        startTimePickerEvent.value = Event(true)
    }

    fun showEndTimePicker() {
        endTimePickerEvent.value = Event(true)
    }

    fun openPrivacyUrl() {
        homeScreenViewModel.openUrl(homeScreenViewModel.state.profileUrl.value)
    }
}
