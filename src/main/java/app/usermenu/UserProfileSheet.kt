/*
 * Hosts a UserMenuFragment in its child fragment container and passes that fragment's results back
 * to the caller. create stores the user name, avatar color, avatar url and menu as arguments, and
 * keeps the callbacks and hscVm in fields. onViewCreated reads these values back and passes them
 * to the child. Each callback the sheet relays closes the sheet after forwarding, and the
 * profile-updated callback is forwarded only when the child reports a change.
 */
package app.usermenu

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.dialog.ToolbarDialogFragment
import homescreen2.HomeScreenViewModel
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu

internal class UserProfileSheet : ToolbarDialogFragment() {

	companion object Factory {
		private const val USER_NAME = "userName"
		private const val AVATAR_COLOR = "avatarColor"
		private const val AVATAR_URL = "avatarUrl"
		private const val MENU = "menu"

		/**
		 * The user name, avatar and menu go into the fragment arguments, so a sheet the system
		 * recreates keeps them; the callbacks and the view model are kept in fields, on the
		 * instance built here.
		 */
		fun create(
			userName: String?,
			avatarColor: Int?,
			avatarUrl: String?,
			menu: Menu?,
			onUrlItemClick: (String) -> Unit,
			onEditProfileUpdated: (() -> Unit)? = null,
			onDeactivateAccount: (() -> Unit)? = null,
			onUserProfileClosed: (() -> Unit)? = null,
			hscVm: HomeScreenViewModel?,
		): UserProfileSheet {
			return UserProfileSheet().apply {
				arguments = bundleOf(USER_NAME to userName, AVATAR_COLOR to avatarColor, AVATAR_URL to avatarUrl, MENU to menu)
				this.onUrlItemClick = onUrlItemClick
				this.onEditProfileUpdated = onEditProfileUpdated
				this.onDeactivateAccount = onDeactivateAccount
				this.onUserProfileClosed = onUserProfileClosed
				this.hscViewModel = hscVm
			}
		}
	}

	private val userName: String? get() = arguments?.getString(USER_NAME)
	/**
	 * Bundle.get returns an untyped value; the cast gives null when the key is missing or was
	 * stored as null.
	 */
	private val avatarColor: Int? get() = arguments?.get(AVATAR_COLOR) as Int?
	private val avatarUrl: String? get() = arguments?.getString(AVATAR_URL)
	private val menu: Menu? get() = arguments?.getParcelable(MENU)

	private var onUrlItemClick: ((String) -> Unit)? = null

	private var onEditProfileUpdated: (() -> Unit)? = null

	private var onDeactivateAccount: (() -> Unit)? = null
	private var onUserProfileClosed: (() -> Unit)? = null
	private var hscViewModel: HomeScreenViewModel? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// If fragmentContainer or its id is null, nothing is replaced, but the empty transaction
		// is still committed.
		childFragmentManager.beginTransaction().apply {
			fragmentContainer?.id?.let { container ->
				replace(
					container,
					UserMenuFragment.create(
						userName = userName,
						avatarColor = avatarColor,
						avatarUrl = avatarUrl,
						menu = menu,
						onUrlItemClick = onUrlItemClick,
						onEditProfileUpdated = { isProfileUpdated ->
							if (isProfileUpdated) {
								// The caller is told about the edit only when the child reports a
								// real update, but the sheet closes in both cases.
								onEditProfileUpdated?.invoke()
							}
							dismiss()
						},
						onDeactivateAccount = {
							onDeactivateAccount?.invoke()
							dismiss()
						},
						onUserProfileClosed = {
							onUserProfileClosed?.invoke()
							dismiss()
						},
						hscVm = hscViewModel,
					),
				)
			}
		}.commit()
	}
}
