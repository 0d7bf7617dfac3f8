/*
 * View model that keeps a lazily created view-state LiveData and a nullable callback. retry runs
 * that callback when one is set and does nothing while it is null.
 */
package app.editprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.userprofile.GetUserProfileUseCase
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.Converter
import events.SharedEvents
import userprofile.SaveUserProfileUseCase
import userroles.UserRolesProvider

class EditProfileViewModelImpl(
    private val sharedEvents: SharedEvents,
    private val getRoleListUC: UserRolesProvider,
    private val getUserProfileUC: GetUserProfileUseCase,
    private val saveUserProfileUC: SaveUserProfileUseCase,
    private val hasRolesPlanningAndGuest: Boolean,
) : EditProfileViewModel, ViewModel(), Converter {

    /**
     * Lazy, so the LiveData is only built the first time its value is read.
     */
    private val viewState: Lazy<MutableLiveData<ViewState>> = lazy { MutableLiveData<ViewState>() }

    private var onFinish: (() -> Unit)? = null

    override fun retry() {
        onFinish?.invoke()
    }
}
