/*
 * Shows the user menu as a RecyclerView list inside a parent dialog: a header with name and
 * avatar, one titled block per menu section, and an optional logout row at the end. create() puts
 * the display data in the arguments and keeps the callbacks and view model in fields. onCreateView
 * inflates the binding, onViewCreated builds the rows and a MenuAdapter, and onDestroyView drops
 * the binding. Each item's click action, chosen in buildSection by submenu, feedback type or URL
 * path, opens a fragment in the same container, shows a sheet, shares text, or passes a URL out
 * and dismisses the parent DialogFragment.
 */
package app.usermenu

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import account.deactivation.UserSettingsFragment
import accessibility.AccessibilityDialog
import app.dialog.ToolbarDialogFragment
import app.endpoints.UrlConfig
import app.feedback.FeedbackFragment
import app.flags4.FeatureFlags
import app.bradetro.EditProfileFragment
import app.res.AttrIds
import app.res.ColorIds
import app.res.StringIds
import app.ui.binding3.RecyclerListBinding
import app.usermenu.adapter.MenuAdapter
import app.usermenu.items.MenuListItem
import com.bravatec.android.lib.android.extensions.getDrawable
import com.bravatec.android.lib.android.extensions.shareContent
import com.bravatec.android.lib.base.extensions.match
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import homescreen2.HomeScreenViewModel
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuSection
import notifications.settings.NotificationsSettingsFragment
import org.koin.android.ext.android.inject

class UserMenuFragment : Fragment() {

    private val analyticsUtils: AnalyticsUtils by inject()
    private val flagSystemManager: FeatureFlags by inject()
    /**
     * Used only by the share action, through getProfileDataUrl(), for its webUrl().
     */
    private val profileData: UrlConfig by inject()

    /**
     * Non-null only between onCreateView and onDestroyView; every later use goes through ?. so it
     * does nothing once the view is gone.
     */
    private var binding: RecyclerListBinding? = null
    private val userName: String? get() = arguments?.getString(USER_NAME)
    /**
     * Read with a cast because the value may be stored as null by bundleOf; a missing key or a
     * null value both give null.
     */
    private val avatarColor: Int? get() = arguments?.get(AVATAR_COLOR) as Int?
    private val avatarUrl: String? get() = arguments?.getString(AVATAR_URL)

    private val menu: Menu? get() = arguments?.getParcelable(MENU)
    /**
     * Null unless create() set them; every call site invokes them through ?., so a null callback
     * is skipped without error.
     */
    private var onUrlItemClick: ((String) -> Unit)? = null
    private var onEditProfileUpdated: ((Boolean) -> Unit)? = null
    private var onDeactivateAccount: (() -> Unit)? = null
    private var onUserProfileClosed: (() -> Unit)? = null

    /**
     * Needed by both profile sheets; when null, neither sheet opens.
     */
    private var viewModel: HomeScreenViewModel? = null

    companion object {
        private const val USER_NAME = "userName"
        private const val AVATAR_COLOR = "avatarColor"
        private const val AVATAR_URL = "avatarUrl"
        private const val MENU = "menu"

        /**
         * The user name, avatar and menu go into the fragment arguments, so a fragment the system
         * recreates keeps them; the callbacks and the view model are kept in fields, on the
         * instance built here.
         */
        fun create(
            userName: String?,
            avatarColor: Int?,
            avatarUrl: String?,
            menu: Menu?,
            onUrlItemClick: ((String) -> Unit)?,
            onEditProfileUpdated: ((Boolean) -> Unit)?,
            onDeactivateAccount: (() -> Unit)?,
            onUserProfileClosed: (() -> Unit)?,
            hscVm: HomeScreenViewModel?,
        ) = UserMenuFragment().apply {
            arguments = bundleOf(USER_NAME to userName, AVATAR_COLOR to avatarColor, AVATAR_URL to avatarUrl, MENU to menu)
            this.onUrlItemClick = onUrlItemClick
            this.onEditProfileUpdated = onEditProfileUpdated
            this.onDeactivateAccount = onDeactivateAccount
            this.onUserProfileClosed = onUserProfileClosed
            this.viewModel = hscVm
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base result is discarded; the view returned is the binding's root.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = RecyclerListBinding.inflate(inflater, container, false)
        // binding was assigned on the line before, so the cast does not meet null here.
        return binding?.root as View
    }

    override fun onDestroyView() {
        // Cleared before super so no callback reached after this point can touch a destroyed view.
        binding = null
        super.onDestroyView()
    }

    /**
     * On each resume the parent toolbar dialog gets the menu title; under any other parent this
     * does nothing.
     */
    override fun onResume() {
        super.onResume()
        (parentFragment as? ToolbarDialogFragment)?.openScreen(
            getString(StringIds.userMenuTitle),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let(::setupList)
    }

    private fun setupList(binding: RecyclerListBinding) {
        // The list comes only from the arguments, so recreating the view rebuilds identical rows.
        populateMenu(binding.recyclerView)
    }

    private fun populateMenu(recyclerView: RecyclerView) {
        // Row order is header, then each section title followed by its items, then logout. For
        // example, two sections with 3 and 1 items plus a logout button give 1 + 4 + 2 + 1 = 8
        // rows. With a null menu only the header is shown.
        val list = mutableListOf<MenuListItem>()
        list.add(MenuListItem.UserHeader(userName.orEmpty(), avatarColor, avatarUrl))
        menu?.items?.forEach { menuSection ->
            list.addAll(buildSection(menuSection))
        }
        // Logout tracks first (only for non-empty JavaScript), then passes its URL out if present,
        // and always dismisses the parent dialog, even without a URL.
        menu?.logoutButton?.let { logoutButton ->
            list.add(
                MenuListItem.Logout(
                    title = logoutButton.title.orEmpty(),
                    action = {
                        logoutButton.trackingParams?.javascript?.takeIf { it.isNotEmpty() }?.let {
                            analyticsUtils.trackInWebView(it)
                        }
                        logoutButton.url?.let {
                            onUrlItemClick?.invoke(it)
                        }
                        (parentFragment as? DialogFragment)?.dismiss()
                    },
                ),
            )
        }
        // A new adapter is built on every view creation, so the list reflects the values as
        // create() set them in the arguments.
        recyclerView.adapter = MenuAdapter(list)
    }

    /**
     * An icon name such as "settings" is looked up as the drawable named "prism_ic_settings"; a
     * null or empty name, or a detached fragment, yields no icon.
     */
    private fun loadMenuIcon(menuItem: MenuItem): Drawable? {
        return menuItem.icon
            ?.takeIf { it.isNotEmpty() }
            ?.let { iconName ->
                context?.getDrawable("prism_ic_$iconName")
            }
    }

    private fun buildSection(menuSection: MenuSection): List<MenuListItem> {
        val itemList = mutableListOf<MenuListItem>()
        itemList.add(MenuListItem.Section(menuSection.title.orEmpty()))
        // Read once per section and captured by each action lambda, so a click uses the flag value
        // from when the list was built, not from click time.
        val isFlagActive = flagSystemManager.isNativeUserProfileEnabled()
        val menuItems = mutableListOf<MenuListItem>()
        menuSection.children?.forEach { menuItem ->
            val icon = loadMenuIcon(menuItem)
            val title = menuItem.title.orEmpty()
            // The branches are tested in order and the first match wins: a non-empty submenu beats
            // the FEEDBACK type, which beats any URL path check. A URL whose path matches none of
            // them, or a flagged path while the flag is off, falls to the else branch.
            val action: () -> Unit = {
                trackMenuItem(menuItem)
                when {
                    menuItem.submenu?.isNotEmpty() == true ->
                        openSubMenu(menuItem)

                    menuItem.type == MenuItem.Type.FEEDBACK ->
                        openNestedFragment()

                    menuItem.url?.toUri()
                        ?.path
                        ?.match(getString(StringIds.editProfilePath)) == true -> {
                        // With the flag on, the AccessibilityDialog opens on the activity's
                        // manager; with it off, EditProfileFragment opens on this fragment's child
                        // manager.
                        if (isFlagActive) {
                            openEditProfileSheet()
                        } else {
                            openSupportSheet()
                        }
                    }

                    // The user settings and notification settings paths are handled here only
                    // while the flag is on; otherwise their URL is passed out and the dialog is
                    // dismissed.
                    menuItem.url?.toUri()
                        ?.path
                        ?.match(getString(StringIds.userSettingsPath)) == true && isFlagActive ->
                        openHelpFragment()

                    menuItem.url?.toUri()
                        ?.path
                        ?.match(getString(StringIds.notificationSettingsPath)) == true && isFlagActive ->
                        openLegalFragment()

                    // The shared message is built from the config's web URL followed by the share
                    // suffix string; the dialog stays open.
                    menuItem.url?.toUri()
                        ?.path
                        ?.match(getString(StringIds.sharePath)) == true ->
                        shareContent(
                            getString(StringIds.shareTitle),
                            "text/plain",
                            getString(
                                StringIds.shareMessage,
                                "${getProfileDataUrl().webUrl()}${getString(StringIds.shareUrlSuffix)}",
                            ),
                            getString(StringIds.shareTitle),
                        )

                    else -> {
                        menuItem.url?.let { dismissWithUrl(it) }
                    }
                }
            }

            // Titles of the items shown with the badge; the first two only while the flag is on
            val logicNotAvailableParts = listOfNotNull(
                if (isFlagActive) StringIds.userSettingsTitle else null,
                if (isFlagActive) StringIds.notificationSettingsTitle else null,
                StringIds.firstBadgedTitle,
                StringIds.secondBadgedTitle,
                StringIds.thirdBadgedTitle,
            ).map { getString(it) }
            // The raw title is compared, so an item with a null title never shows the badge, even
            // though the row shows it as "". With the flag off, a title equal to the user settings
            // title gets no badge.
            val isSoonBadgeVisible = logicNotAvailableParts.contains(menuItem.title)
            menuItems.add(MenuListItem.Item(title, icon, action, isSoonBadgeVisible))
        }
        itemList.addAll(menuItems)
        return itemList
    }

    private fun trackMenuItem(menuItem: MenuItem) {
        menuItem.trackingParams?.javascript?.takeIf { it.isNotEmpty() }?.let {
            analyticsUtils.trackInWebView(it)
        }
    }

    private fun openNestedFragment() {
        // The feedback screen is added on the parent's manager into the container holding this
        // fragment's view, so it sits on top of the menu. Back pops it.
        val nestedFragment = parentFragmentManager.beginTransaction()
        nestedFragment.add(
            (this.view?.parent as View).id,
            FeedbackFragment.newInstance {
                // After feedback is sent, the feedback screen is popped first, and then the toast
                // is shown in this menu's container, if the view still exists.
                parentFragmentManager.popBackStack()
                binding?.container?.let {
                    GPToast.show(
                        parent = it,
                        type = GPToastType.Custom(
                            ColorIds.toastBackground,
                            ColorIds.toastContent,
                            0,
                        ),
                        message = getString(StringIds.feedbackSentMessage),
                    )
                }
            },
        )
        nestedFragment.addToBackStack(FeedbackFragment::class.java.name)
        nestedFragment.commit()
    }

    private fun openLegalFragment() {
        parentFragmentManager.beginTransaction()
            .apply {
                val containerId = (view?.parent as View).id
                // The same enter and exit pair is used for both the push and the back-stack pop.
                setCustomAnimations(
                    AttrIds.enterAnim,
                    AttrIds.exitAnim,
                    AttrIds.enterAnim,
                    AttrIds.exitAnim,
                )
                add(
                    containerId,
                    NotificationsSettingsFragment.newInstance(getString(StringIds.notificationSettingsTitle)),
                )
                addToBackStack(NotificationsSettingsFragment::class.java.name)
                commit()
            }
    }

    private fun openHelpFragment() {
        parentFragmentManager.beginTransaction()
            .apply {
                val containerId = (view?.parent as View).id
                setCustomAnimations(
                    AttrIds.enterAnim,
                    AttrIds.exitAnim,
                    AttrIds.enterAnim,
                    AttrIds.exitAnim,
                )
                add(
                    containerId,
                    UserSettingsFragment.newInstance(getString(StringIds.userSettingsTitle), onDeactivateAccount),
                )
                addToBackStack(UserSettingsFragment::class.java.name)
                commit()
            }
    }

    private fun openSupportSheet() {
        viewModel?.let {
            // Always false from the menu.
            val isOnboarding = false
            EditProfileFragment.create(it, isOnboarding)
                .show(childFragmentManager.beginTransaction(), EditProfileFragment::class.java.name)
        }
    }

    private fun openEditProfileSheet() {
        // Both the activity and the view model are required; the dialog is shown on the activity's
        // manager, and its dismissal is reported through onUserProfileClosed.
        activity
            ?.let { fragmentActivity ->
                viewModel?.let { viewModel ->
                    AccessibilityDialog.newInstance(
                        state = viewModel.state,
                        creationType = flagSystemManager.profileSettingsConfig(),
                        onDismiss = { onUserProfileClosed?.invoke() },
                    ).show(
                        fragmentActivity.supportFragmentManager.beginTransaction(),
                        AccessibilityDialog::class.java.name,
                    )
                }
            }
    }

    private fun openSubMenu(menuItem: MenuItem) {
        parentFragmentManager.beginTransaction()
            .apply {
                // If the view has no parent View, nothing is added and the empty transaction is
                // still committed by the commit() below.
                val view = view?.parent as? View ?: return@apply
                setCustomAnimations(
                    AttrIds.enterAnim,
                    AttrIds.exitAnim,
                    AttrIds.enterAnim,
                    AttrIds.exitAnim,
                )
                add(
                    view.id,
                    MenuFragment.create(menuItem.title, menuItem.submenu) {
                        onUrlItemClick?.invoke(it)
                        (parentFragment as? DialogFragment)?.dismiss()
                    },
                )
                addToBackStack(MenuFragment::class.java.name)
            }
            .commit()
    }

    /**
     * The parent dialog is dismissed even when url is null, or when no URL callback is set.
     */
    private fun dismissWithUrl(url: String?) {
        url?.let { onUrlItemClick?.invoke(it) }
        (parentFragment as? DialogFragment)?.dismiss()
    }

    private fun getProfileDataUrl(): UrlConfig {
        return profileData
    }
}
