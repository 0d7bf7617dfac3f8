/*
 * Previews an online invitation built from a SendInvitationInput and lets the user pick guests to
 * send it to. newInstance sets plain fields that the lazily created view model reads as its
 * parameters. onViewCreated fills the preview first and then starts observing view state. The
 * secondary button leads to guest selection, which can detour through adding a guest and return.
 * The chosen ids go to the view model, and a ContentState result runs the callback and closes the
 * dialog.
 */
package app.invitation2

import addguest.AddGuestBottomSheet
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bravatec.android.lib.accessibility.extensions.addAccessibilityTitle
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toDateTime
import app.binding4.ConnectionErrorLoadingBinding
import guestdialogs.GuestListDialogs
import app.rsvp.accessibility.GuestSelectionDialog
import error.ViewModelErrors
import error.ViewStateContents
import guestlist.invitation.InvitationViewModel
import guestlist.invitation.InvitationViewModelApi
import net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingWebsite
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources3.ResourceIdsA
import resources.LayoutRes
import app.resources3.StringRes
import app.resources3.StyleRes

class SendInvitationDialog : DialogFragment() {

    companion object {
        fun newInstance(
            templateId: Int?,
            sendInvitationInput: SendInvitationInput,
            eventName: String,
            weddingWebsite: WeddingWebsite,
            onInvitationSent: (() -> Unit)?
        ): SendInvitationDialog {
            // The fields are set straight on the new instance, not through arguments, so they hold
            // only for this object.
            return SendInvitationDialog().apply {
                this.templateId = templateId
                this.invitationInput = sendInvitationInput
                this.eventName = eventName
                this.weddingWebsite = weddingWebsite
                this.onInvitationSent = onInvitationSent
            }
        }
    }

    private var templateId: Int? = null
    private var invitationInput: SendInvitationInput? = null
    private var eventName: String? = null
    private lateinit var weddingWebsite: WeddingWebsite
    private var onInvitationSent: (() -> Unit)? = null

    /**
     * The Koin delegate is lazy, so parametersOf reads templateId and invitationInput on first
     * access, after newInstance has set them.
     */
    private val viewModel: InvitationViewModelApi by viewModel<InvitationViewModel> { parametersOf(templateId, invitationInput) }

    private var binding: ConnectionErrorLoadingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style is set here, before the dialog window is built.
        setStyle(STYLE_NORMAL, StyleRes.dialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Only inflation happens here; the binding is attached to this view in onViewCreated.
        return inflater.inflate(LayoutRes.dialogSendInvitation, container, false)
    }

    override fun onDestroyView() {
        // Cleared so that late observer or snackbar calls hit the binding null checks and skip UI
        // work.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ConnectionErrorLoadingBinding.bind(view)

        bindInvitation()
        observeViewState()
    }

    private fun bindInvitation() {
        binding?.apply {
            invitationInput?.apply {
                // A cover is loaded only when it is non-null and non-empty; otherwise the image
                // keeps its layout default.
                coverUrl?.takeIf { it.isNotEmpty() }?.let { coverUrl ->
                    logoImage.loadUrl(coverUrl)
                }
                captionView.text = title
                titleView.text = "$userName & $partnerName"
                // The body line appears only when eventName has text.
                bodyView.visibleOrGone(eventName.isNullOrEmpty().not())
                bodyView.text = eventName
                subtitleView.text = date?.toDateTime("MMMM dd, yyyy")
                headerView.text = location
                footerView.text = message
                actionLayout.visibleOrGone(includeRsvp)
                weddingWebsite.run {
                    val premiumUrl = premiumUrl ?: ""
                    val couplePath = couplePath ?: ""

                    // The premium domain wins; otherwise the couple's path under the site path
                    val webSiteUrl = when {
                        // With premiumUrl empty and couplePath "smith", the result is the site
                        // path followed by "/smith".
                        premiumUrl.isNotEmpty() -> {
                            premiumUrl
                        }
                        couplePath.isNotEmpty() -> {
                            "${weddingWebsite.path}/$couplePath"
                        }
                        else -> {
                            null
                        }
                    }

                    if (webSiteUrl != null) {
                        // The scheme is added here, so both URL sources are kept without one; the
                        // underline flag is OR'd onto the existing paint flags.
                        noteView.text = "https://$webSiteUrl"
                        noteView.paintFlags = noteView.paintFlags.or(Paint.UNDERLINE_TEXT_FLAG)
                    } else {
                        // Reached only when both URLs are empty; the note is hidden.
                        noteView.gone()
                    }
                }
                // Footer visibility follows includeWeddingWebsite alone, whether or not the note
                // was hidden above.
                footerLayout.visibleOrGone(includeWeddingWebsite)
            }
            secondaryButton.setSafeOnClickListener {
                showGuestSelection()
            }
            primaryButton.setSafeOnClickListener {
                // The primary button closes without sending anything.
                dismiss()
            }
            // Runs after the caption text is set above, since the title is built from it.
            addAccessibilityTitle("${captionView.text} ${getString(StringRes.accessibilityDialog)}")
        }
    }

    /**
     * On every state, loading shows only for Loading, the content stays visible and the error view
     * is hidden before the state is dispatched.
     */
    private fun observeViewState() = viewModel.viewState.observe(this) { state ->
        binding?.apply {
            loadingView.visibleOrGone(state is ViewState.Loading)
            contentLayout.visible()
            errorView.gone()
        }
        when (state) {
            is ViewState.Content<*> -> handleContent(state)
            is ViewState.Error<*> -> handleError(state)
            else -> Unit
        }
    }

    private fun handleContent(content: ViewState.Content<*>) {
        // Only ContentState values act; other content values are ignored.
        when (val value = content.value) {
            is ViewStateContents.ContentState -> {
                // The callback runs before dismiss, while the fragment is still attached.
                onInvitationSent?.invoke()
                dismiss()
            }
        }
    }

    private fun handleError(error: ViewState.Error<*>) {
        // Error types not listed here produce no message.
        when (error.error) {
            is ErrorResponse.Unexpected,
            is ViewModelErrors.ViewModelUnknownError -> showSnackbar(StringRes.unexpectedError)

            is ErrorResponse.NoInternet -> showSnackbar(StringRes.noInternetConnection)
        }
    }

    private fun showSnackbar(titleResId: Int) {
        binding?.let {
            // The snackbar is attached to the binding root, so it shows only while the view
            // exists.
            it.root?.run {
                customSnackbar(
                    getString(titleResId),
                    ResourceIdsA.snackbarBackground,
                    ResourceIdsA.snackbarText
                )?.show()
            }
        }
    }

    private fun openAddGuest() {
        // After a guest is added the selection dialog opens again; cancelling does nothing.
        GuestListDialogs.create(
            eventId = viewModel.eventId,
            onCancel = {},
            onGuestAdded = { _, _, _, _ -> showGuestSelection() },
            fromInvitation = true
        ).show(childFragmentManager, AddGuestBottomSheet::class.java.simpleName)
    }

    private fun showGuestSelection() {
        // Selection gets openAddGuest as its add action, and the chosen ids go to sendInvitations,
        // whose result comes back through observeViewState.
        GuestSelectionDialog.create(
            MessageOptions.SEND_ONLINE_INVITATION,
            viewModel.eventId,
            this::openAddGuest,
            { guestIds -> viewModel.sendInvitations(guestIds) }
        ).show(childFragmentManager, GuestSelectionDialog::class.java.name)
    }
}
