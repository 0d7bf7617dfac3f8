/*
 * Shows the user's email and push notification switches, loads their current values through the
 * view model and sends each switch change back to it as an update input. onViewCreated wires the
 * views, starts observing the view state and then asks for a load. Loading, content and error
 * states swap the loader, the scrolling content and the error view. A Content state holding
 * ScreenState.Empty fills the switches from the view model's stored settings. The binding is
 * shared by every method and lives only between onCreateView and onDestroyView, so most view work
 * goes through binding?.
 */
package notifications.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.dialog.ToolbarDialogFragment
import app.resources.R
import app.ui.binding4.UserSettingsBinding
import account.deactivation.EmailChangeBottomSheet
import com.bravatec.android.lib.android.extensions.areNotificationsEnabled
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.openNotificationsSettings
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import net.wellavik.core.core_domain_user.usecases.notificationssettings.update.UpdateNotificationsSettingsInput
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.ErrorState
import ui.state.ScreenState
import user.notifications.NotificationsSettingsViewModel
import user.notifications.NotificationsSettingsViewModelImpl

class NotificationsSettingsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; while null, every binding?.run block does
     * nothing, so late callbacks such as a toast after the view is gone draw nothing.
     */
    private var binding: UserSettingsBinding? = null
    /**
     * Koin resolves the Impl class, scoped to this fragment, and the field is typed as the
     * interface.
     */
    private val viewModel: NotificationsSettingsViewModel by viewModel<NotificationsSettingsViewModelImpl>()
    /**
     * Empty string when the fragment was built without arguments or without a title entry.
     */
    private val title: String get() = arguments?.getString(TITLE).orEmpty()

    companion object {
        private const val TITLE = "title"

        fun newInstance(title: String): NotificationsSettingsFragment {
            // The title goes into the arguments bundle so it can be read again whenever the
            // fragment is recreated.
            return NotificationsSettingsFragment().apply { arguments = bundleOf(TITLE to title) }
        }
    }

    private fun observeViewState() {
        // The observer is tied to viewLifecycleOwner, so it stops at onDestroyView and a new view
        // registers a new one.
        viewModel.getViewState().observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Content<*> -> {
                    binding?.run {
                        loadingView.gone()
                        scrollContent.visible()
                    }
                    // The Content value must be a ScreenState; the cast throws for any other
                    // value, including null.
                    renderState(viewState.value as ScreenState)
                }
                is ViewState.Loading -> {
                    binding?.run {
                        loadingView.visible()
                        scrollContent.gone()
                    }
                }
                is ViewState.Error<*> -> handleError(viewState.error)
                else -> {}
            }
        }
    }

    private fun handleError(viewState: Throwable?) {
        // A Timeout (a failed update) shows a toast; any other error, as the Offline that a failed
        // load posts, shows the connection error in place of the loader and the content.
        when (viewState) {
            is ErrorState.Timeout -> showErrorToast()
            else -> {
               ErrorTrackingFormatter().formatNativeErrorMessage(
                    false,
                    javaClass.simpleName,
                   null
                ).let {
                   binding?.run {
                       scrollContent.gone()
                       loadingView.gone()
                       // Both the loader and the content are hidden first, so only the error view
                       // stays visible.
                       errorView.showError(true, it)
                   }
                }
            }
        }
    }

    private fun renderState(state: ScreenState?) {
        // Only Empty leads to bindSettings; every other ScreenState leaves the screen as it was.
        when (state) {
            is ScreenState.Empty -> bindSettings(state)
            else -> {}
        }
    }

    private fun setupEmailToggles(binding: UserSettingsBinding) {
        binding.run {
            // Each email switch fills exactly one position of EmailNotifications and leaves the
            // others null. For example, cellTheme fills the third position, so a change there
            // sends (null, null, status, null, …).
            cellSecurity.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(status)) }
            cellPhone.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(null, status)) }
            cellTheme.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(null, null, status)) }
            cellNotifications.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(null, null, null, status)) }
            cellDate.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(null, null, null, null, status)) }
            cellLogout.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(null, null, null, null, null, status)) }
            cellCurrency.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(null, null, null, null, null, null, status)) }
            cellAddress.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(null, null, null, null, null, null, null, status)) }
            cellLanguage.onChangeStatus = { status -> updateEmailSettings(UpdateNotificationsSettingsInput.EmailNotifications(null, null, null, null, null, null, null, null, status)) }
        }
    }

    private fun setupPushToggles(binding: UserSettingsBinding) {
        // All push toggles accumulate their changes in this one shared input.
        val pushNotifications = UpdateNotificationsSettingsInput.PushNotifications()
        binding.run {
            // A later change also sends what earlier switches stored. Turning cellDelete off and
            // then cellEmail on sends canReceiveMessagesEmail=false and
            // canReceiveDiscussionRepliesEmail=true together. Fields no switch has touched keep
            // their PushNotifications() defaults.
            cellDelete.onChangeStatus = { status ->
                pushNotifications.canReceiveMessagesEmail = status
                updatePushSettings(pushNotifications)
            }
            cellEmail.onChangeStatus = { status ->
                pushNotifications.canReceiveDiscussionRepliesEmail = status
                updatePushSettings(pushNotifications)
            }
            cellTime.onChangeStatus = { status ->
                pushNotifications.canReceiveAddedAsFriendEmail = status
                updatePushSettings(pushNotifications)
            }
            cellProfile.onChangeStatus = { status ->
                pushNotifications.canReceiveFriendAcceptedEmail = status
                updatePushSettings(pushNotifications)
            }
            cellCountry.onChangeStatus = { status ->
                pushNotifications.canReceiveDiscussionQuotedEmail = status
                updatePushSettings(pushNotifications)
            }
        }
    }

    private fun setupViews(binding: UserSettingsBinding) {
        activity?.run {
            // Exactly one of infoText and the activation header is visible, depending on whether
            // notifications are enabled. The check runs only here, and is skipped when the
            // fragment has no activity.
            binding.infoText.visibleOrGone(this.areNotificationsEnabled())
            binding.includedHeader.activation.visibleOrGone(!this.areNotificationsEnabled())
        }
        binding.includedHeader.activationButton.setSafeOnClickListener { activity?.openNotificationsSettings() }
        binding.actionText.setSafeOnClickListener {
            // On success the callback writes the new email into labelText directly and confirms it
            // with a success toast.
            EmailChangeBottomSheet
                .newInstance { email ->
                    binding.labelText.setText(email)
                    showCustomToast(getString(R.string.email_changed_success))
                }
                .show(childFragmentManager.beginTransaction(), EmailChangeBottomSheet::class.java.name)
        }
        // Listeners are attached once per view. The push accumulator is therefore created again
        // each time the view is recreated.
        setupEmailToggles(binding)
        setupPushToggles(binding)
    }

    private fun showErrorToast() {
        binding?.run {
            GPToast.show(frameBottom, GPToastType.Error, getString(R.string.generic_error))
        }
    }

    private fun showCustomToast(message: String) {
        binding?.run {
            // A Custom toast type with success colours, shown in frameBottom like the error toast.
            GPToast.show(frameBottom, GPToastType.Custom(R.color.toast_success_background, R.color.toast_success_text, 0), message)
        }
    }

    private fun updateEmailSettings(emailNotifications: UpdateNotificationsSettingsInput.EmailNotifications) {
        // The first argument, push, is null, so the update carries only email changes.
        viewModel.updateNotifications(
            UpdateNotificationsSettingsInput(
                null,
                emailNotifications
            )
        )
    }

    private fun updatePushSettings(pushNotifications: UpdateNotificationsSettingsInput.PushNotifications) {
        // Only the push settings are given; the email part is left to the constructor's remaining
        // parameter.
        viewModel.updateNotifications(
            UpdateNotificationsSettingsInput(
                pushNotifications
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = UserSettingsBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? ToolbarDialogFragment)?.openScreen(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before observing and loading, so the switches already have
        // listeners when the first state arrives.
        binding?.let { setupViews(it) }
        observeViewState()
        // Results arrive through the view state observed just above.
        viewModel.loadNotifications()
    }

    private fun bindSettings(state: ScreenState.Empty) {
        binding?.run {
            // The state parameter is not read; the values come from what the view model holds
            // after a load.
            val settings = viewModel.getNotificationsSettings()
            val emailSettings = settings?.notifications?.email
            val pushSettings = settings?.notifications?.push

            // A missing settings object passes null to setText.
            labelText.setText(settings?.email)

            // Any missing level in the chain turns a switch off rather than leaving it as it was.
            // These five push switches match the fields set in setupPushToggles.
            cellDelete.checked = pushSettings?.community?.canReceiveMessagesEmail ?: false
            cellEmail.checked = pushSettings?.community?.canReceiveDiscussionRepliesEmail ?: false
            cellTime.checked = pushSettings?.community?.canReceiveAddedAsFriendEmail ?: false
            cellProfile.checked = pushSettings?.community?.canReceiveFriendAcceptedEmail ?: false
            cellCountry.checked = pushSettings?.community?.canReceiveDiscussionQuotedEmail ?: false

            // The email switches are filled from the updates, newsletters and community groups,
            // each matching the position its listener fills in setupEmailToggles.
            cellLogout.checked = emailSettings?.updates?.canReceiveOnboardingEmail ?: false
            cellCurrency.checked = emailSettings?.newsletters?.newsletterSubscriptionCode ?: false
            cellAddress.checked = emailSettings?.newsletters?.canReceiveOffersEmail ?: false
            cellLanguage.checked = emailSettings?.newsletters?.top5Discussions ?: false
            cellSecurity.checked = emailSettings?.community?.canReceiveMessagesEmail ?: false
            cellPhone.checked = emailSettings?.community?.canReceiveDiscussionRepliesEmail ?: false
            cellTheme.checked = emailSettings?.community?.canReceiveAddedAsFriendEmail ?: false
            cellNotifications.checked = emailSettings?.community?.canReceiveFriendAcceptedEmail ?: false
            cellDate.checked = emailSettings?.community?.canReceiveDiscussionQuotedEmail ?: false
        }
    }
}
