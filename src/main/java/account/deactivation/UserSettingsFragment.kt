/*
 * Shows the account settings screen: the current email, two community-message toggles and a list
 * of linked accounts, plus entry points to dialogs for deactivation, account linking, email change
 * and password change. The view model's viewState drives which of the loading, content and error
 * views is visible. A Cached content state fills the screen from viewModel.settings, and each
 * toggle sends a settings update back through the view model. The binding is shared by every
 * method and exists only between onCreateView and onDestroyView, so all view work goes through a
 * null check.
 */
package account.deactivation

import settings.accounts.ui.SettingsAccountsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import app.ui.binding4.BannerScreenBinding
import app.dialog.ToolbarDialogFragment
import ui.state.ApiError
import ui.state.ContentState
import net.wellavik.core.core_domain_user.usecases.usersettings.changeusercommunitysettings.ChangeUserCommunitySettingsInput
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.ColorIds
import resources.StringRes
import app.usersettings.UserSettingsView
import viewmodel.UserSettingsViewModelImpl

class UserSettingsFragment : Fragment() {

    /**
     * Callbacks that arrive after the view is destroyed find null here and do nothing.
     */
    private var binding: BannerScreenBinding? = null
    /**
     * Set only by newInstance; onResume passes it to a parent ToolbarDialogFragment, and an unset
     * title stays empty.
     */
    private var title = ""
    /**
     * Handed unchanged to DeactivateAccountDialog when the deactivate text is clicked; it may be
     * null.
     */
    private var onDeactivateAccount: (() -> Unit)? = null

    /**
     * Koin supplies a UserSettingsViewModelImpl, which this fragment uses only through the
     * UserSettingsView type.
     */
    private val viewModel: UserSettingsView by viewModel<UserSettingsViewModelImpl>()

    companion object {
        fun newInstance(
            title: String,
            onDeactivateAccount: (() -> Unit)?
        ): UserSettingsFragment {
            // Both values are assigned straight to fields, not stored in an arguments bundle.
            val fragment = UserSettingsFragment()
            fragment.title = title
            fragment.onDeactivateAccount = onDeactivateAccount
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = BannerScreenBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the reference is dropped before the superclass
        // tears the view down.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? ToolbarDialogFragment)?.openScreen(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let(::setupClickListeners)
        observeState()
        // Called only after the click listeners and the state observer are in place.
        viewModel.dismissDialog()
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Content
        // hides the loader and shows the scroll area, Loading does the reverse, and any other
        // state type is ignored.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ViewState.Content<*> -> {
                    binding?.let {
                        it.loadingView.gone()
                        it.scrollContent.visible()
                    }
                    // Content payload is cast unchecked; any value that is not a ContentState
                    // throws ClassCastException here.
                    handleState(viewState.value as ContentState)
                }
                is ViewState.Loading -> {
                    binding?.let {
                        it.loadingView.visible()
                        it.scrollContent.gone()
                    }
                }
                is ViewState.Error<*> -> handleError(viewState.error)
                else -> {}
            }
        }
    }

    private fun handleState(state: ContentState) {
        // Only Cached and Failed states act; every other ContentState is ignored.
        when (state) {
            is ContentState.Cached -> bindSettings(state)
            is ContentState.Failed -> reloadSettings(state)
            else -> {}
        }
    }

    private fun handleError(error: Throwable) {
        // NoInternet shows the error view; any other error shows a generic error message.
        if (error is ErrorResponse.NoInternet) {
            val errorTrackingFormatter =
                ErrorTrackingFormatter()
            // The formatted message carries this class's simple name as its source.
            val message =
                errorTrackingFormatter.formatNativeErrorMessage(
                    false,
                    UserSettingsFragment::class.java.simpleName,
                    null
                )
            binding?.let {
                it.scrollContent.gone()
                it.loadingView.gone()
                it.errorView.showError(true, message)
            }
        } else if (error is ApiError.NotFound2) {
            // Unlike the last branch, this one leaves the view visibility as it is and shows only
            // the toast.
            showGenericError()
        } else {
            binding?.let {
                it.loadingView.gone()
                it.scrollContent.visible()
            }
            showGenericError()
        }
    }

    fun bindSettings(state: ContentState.Cached) {
        // Reads viewModel.settings rather than the state argument. If settings is null, the email
        // is cleared, both toggles are off and the adapter gets an empty list; with two linked
        // accounts, the list is shown with two rows.
        binding?.let { binding ->
            val currentSettings = viewModel.settings
            binding.eighthText.text = currentSettings?.email
            binding.cellFooter.checked = currentSettings?.canReceiveMassiveWallMessages ?: false
            binding.cellSettings.checked =
                currentSettings?.canReceiveMessagesFromPublicCommunity ?: false

            // The list view is made visible only when there are linked accounts.
            if (!currentSettings?.linkedAccounts.isNullOrEmpty()) {
                // Nothing in this method hides the list again, so an earlier visible state stays.
                binding.listView.visible()
            }

            // A mutable copy is passed so the adapter does not hold the settings' own list.
            val accounts =
                currentSettings?.linkedAccounts?.toMutableList() ?: mutableListOf()

            val adapter = SettingsAccountsAdapter(accounts).apply {
                // An account with a null id is sent to the view model as 0.
                onAccountClick = { account ->
                    viewModel.selectOption(account.id ?: 0)
                }
            }

            // Every bind builds a new layout manager and adapter, replacing the previous ones.
            val manager = LinearLayoutManager(activity)
            binding.listView.apply {
                this.setHasFixedSize(true)
                this.layoutManager = manager
                this.adapter = adapter
            }
        }
    }

    private fun showGenericError() {
        binding?.let {
            GPToast.show(
                it.frameBottom,
                GPToastType.Error,
                getString(StringRes.genericError)
            )
        }
    }

    /**
     * Unlike showGenericError, this uses a custom toast type built from the screen's toast
     * colours.
     */
    private fun showToast(text: String) {
        binding?.let {
            GPToast.show(
                it.frameBottom,
                GPToastType.Custom(
                    ColorIds.toastBackground,
                    ColorIds.toastContent,
                    0
                ),
                text
            )
        }
    }

    /**
     * The failed state's contents are not read; the only action is asking the view model to
     * dismiss the dialog.
     */
    fun reloadSettings(state: ContentState.Failed) {
        viewModel.dismissDialog()
    }

    fun setupClickListeners(b: BannerScreenBinding) {
        b.fourthText.setSafeOnClickListener {
            // Each dialog below is shown through a new child transaction, tagged with its class
            // name.
            DeactivateAccountDialog.create(onDeactivateAccount)
                .show(childFragmentManager.beginTransaction(), DeactivateAccountDialog::class.java.name)
        }

        b.titleText.setSafeOnClickListener {
            // When the link dialog calls back, the layout switches to the requestAccount
            // arrangement, provided the view still exists.
            LinkedAccountDialog.create {
                binding?.let { binding ->
                    applyLinkedAccountStatus(binding, "requestAccount")
                }
            }.show(
                childFragmentManager.beginTransaction(),
                LinkedAccountDialog::class.java.name
            )
        }

        b.firstText.setSafeOnClickListener {
            EmailChangeBottomSheet.newInstance { newEmail ->
                binding?.eighthText?.text = newEmail
                showToast(getString(StringRes.changesSaved))
            }.show(childFragmentManager.beginTransaction(), EmailChangeBottomSheet::class.java.name)
        }

        b.secondText.setSafeOnClickListener {
            ChangePasswordFragment.newInstance {
                showToast(getString(StringRes.changesSaved))
            }.show(childFragmentManager.beginTransaction(), ChangePasswordFragment::class.java.name)
        }

        // Each toggle sends an input that names only its own flag, set to the new status.
        b.cellFooter.onChangeStatus = { status ->
            viewModel.updateCommunitySettings(
                ChangeUserCommunitySettingsInput(
                    ChangeUserCommunitySettingsInput.CommunityMessages(
                        canReceiveMassiveWallMessages = status
                    )
                )
            )
        }

        b.cellSettings.onChangeStatus = { status ->
            viewModel.updateCommunitySettings(
                ChangeUserCommunitySettingsInput(
                    ChangeUserCommunitySettingsInput.CommunityMessages(
                        canReceiveMessagesFromPublicCommunity = status
                    )
                )
            )
        }
    }

    fun applyLinkedAccountStatus(
        binding: BannerScreenBinding,
        linkedStatus: String
    ) {
        // Only the three listed strings change the layout; any other value does nothing. This
        // class itself passes only "requestAccount".
        when (linkedStatus) {
            "noLinkAccount" -> {
                binding.listView.gone()
                binding.cardView.gone()
                binding.titleText.visible()
                binding.logoImage.visible()
            }
            "linkAccount" -> {
                binding.cardView.gone()
                binding.listView.visible()
                binding.titleText.visible()
                binding.logoImage.visible()
            }
            "requestAccount" -> {
                binding.cardView.visible()
                // The list is hidden only when there are no linked accounts; otherwise its
                // visibility is left unchanged.
                if (viewModel.settings?.linkedAccounts.isNullOrEmpty()) {
                    binding.listView.gone()
                }
                binding.titleText.gone()
                binding.logoImage.gone()
            }
        }
    }
}
