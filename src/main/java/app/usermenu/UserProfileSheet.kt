package app.usermenu

import android.os.Bundle
import android.view.View
import app.dialog.ToolbarDialogFragment
import homescreen2.HomeScreenViewModel
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu

internal class UserProfileSheet : ToolbarDialogFragment() {

	companion object Factory {
		/**
		 * Values are kept in fields rather than fragment arguments, so they exist only on the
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
				this.userName = userName
				this.avatarColor = avatarColor
				this.avatarUrl = avatarUrl
				this.menu = menu
				this.onUrlItemClick = onUrlItemClick
				this.onEditProfileUpdated = onEditProfileUpdated
				this.onDeactivateAccount = onDeactivateAccount
				this.onUserProfileClosed = onUserProfileClosed
				this.hscViewModel = hscVm
			}
		}
	}

	private var userName: String? = null
	private var avatarColor: Int? = null
	private var avatarUrl: String? = null
	private var menu: Menu? = null

	private var onUrlItemClick: ((String) -> Unit)? = null

	private var onEditProfileUpdated: (() -> Unit)? = null

	private var onDeactivateAccount: (() -> Unit)? = null
	private var onUserProfileClosed: (() -> Unit)? = null
	private var hscViewModel: HomeScreenViewModel? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The account-deactivation and close callbacks also dismiss this sheet after forwarding.
		childFragmentManager.beginTransaction().apply {
			// When fragmentContainer or its id is null, no UserMenuFragment is created.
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
								// The caller hears about an edit only when the child reports a
								// real update. The sheet is dismissed whether or not anything
								// changed.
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
