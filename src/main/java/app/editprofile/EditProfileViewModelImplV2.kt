/*
 * View model for the edit-profile dialog, built on user-profile use cases for the current user.
 * loadUserProfile and saveUserProfile both post a busy state first, then run their use case in
 * viewModelScope and post Content on success or Error on any throwable. The loaded profile is
 * cached here until dismissDialog clears it. Each of the two calls also records itself as
 * retryAction, so retry repeats whichever ran last with the same arguments.
 */
package app.editprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.userprofile.GetUserProfileUseCase
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import domain.result.ApiError
import domain.result.Outcome
import livedata.Event
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UserRoleEntity
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input
import net.wellavik.planner.multi.home.presentation.dialogs.editprofile.viewmodel.model.UserProfileV2
import events.SharedEvents
import session.UserProvider
import userprofile.SaveUserProfileUseCase
import userroles.UserRolesProvider

class EditProfileViewModelImplV2(
    private val sharedEvents: SharedEvents,
    private val getRoleListUC: UserRolesProvider,
    private val getUserProfileUC: GetUserProfileUseCase,
    private val saveUserprofileUC: SaveUserProfileUseCase,
    private val userProvider: UserProvider,
    private val hasRolesPlanningAngGuest: Boolean
) : ProfileViewModel, ViewModel() {

    /**
     * Lazy, so the LiveData exists only once getViewState is first called, and the same instance
     * is returned afterwards.
     */
    private val viewState: Lazy<MutableLiveData<ViewState>> = lazy { MutableLiveData<ViewState>() }
    private var userProfile: UserProfileV2? = null
    /**
     * Null until a load or save has run, so retry before then does nothing.
     */
    private var retryAction: (() -> Unit)? = null

    override fun getViewState(): MutableLiveData<ViewState> {
        return viewState.value
    }

    override fun getUserProfile(): UserProfileV2? {
        return userProfile
    }

    fun setUserProfile(userProfile: UserProfileV2?) {
        this.userProfile = userProfile
    }

    override fun dismissDialog() {
        // Clearing here makes getUserProfile return null until the next successful load.
        setUserProfile(null)
    }

    override fun loadUserProfile() {
        postLoading()
        viewModelScope.launch {
            try {
                // Looks up the profile by the current user's id and asks for the UserProfileV2
                // shape.
                val profile = getUserProfileUC.getUserProfile(userProvider.getUser().userId, UserProfileV2::class)
                setUserProfile(profile)
                postContent(Outcome.Loading)
            } catch (e: Throwable) {
                // Any throwable from the user lookup or the use case ends as EmptyError, and the
                // cached profile is left unchanged.
                postError(ApiError.EmptyError)
            }
        }
        retryAction = { loadUserProfile() }
    }

    override fun saveUserProfile(updateUserFields: SaveUserProfileV2Input) {
        postWaiting()
        viewModelScope.launch {
            try {
                saveUserprofileUC(userProvider.getUser().userId, updateUserFields)
                postContent(Outcome.Idle)
            } catch (e: Throwable) {
                // Save failures post UnknownError, which differs from the EmptyError used on load.
                postError(ApiError.UnknownError)
            }
        }
        // The same input object is captured, so retry resends identical fields.
        retryAction = {
            saveUserProfile(updateUserFields)
        }
    }

    override fun isEditable(): Boolean {
        // Fixed at construction, so editability cannot change for the life of this view model.
        return hasRolesPlanningAngGuest
    }

    override fun getUserRoles(): List<UserRoleEntity> {
        return getRoleListUC()
    }

    override fun openUrl(url: String) {
        sharedEvents.openUrlEvent().value = Event(url)
    }

    override fun retry() {
        retryAction?.invoke()
    }

    fun postContent(state: Outcome) {
        // postValue hands the value to the main thread, and if several are posted before it runs,
        // observers see only the last.
        getViewState().postValue(ViewState.Content(state))
    }

    private fun postError(error: ErrorResponse) {
        getViewState().postValue(ViewState.Error(error))
    }

    private fun postLoading() {
        getViewState().postValue(ViewState.Loading)
    }

    private fun postWaiting() {
        getViewState().postValue(ViewState.Waiting())
    }


}
