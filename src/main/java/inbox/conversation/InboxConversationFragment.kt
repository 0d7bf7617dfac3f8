/*
 * Shows one inbox conversation with a vendor and lets the user send messages, attach files, change
 * the vendor's status and pay requests. After inflating the binding it wires the toolbar, headers,
 * input, presets and both lists, then asks the presenter to load the conversation. Results come
 * back through the presenter's view state and through shared events. handleConversationState and
 * onErrorState turn each event or error into view updates, snackbars, dialogs or calls to the host
 * callbacks. Response messages are converted to chat items, grouped under day headers and given to
 * the injected message adapter. Pending uploads live in the presenter's process list, which the
 * attachment adapter mirrors position for position. The binding exists only between onCreateView
 * and onDestroyView, so most view work goes through a nullable binding and does nothing outside
 * that window.
 */
package inbox.conversation

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import events.SharedEvents
import app.files.FileSelector
import app.flags4.FeatureFlags
import app.inbox.attachments.InboxAttachmentAdapter
import app.inbox.attachments.MessageAdapter
import app.timeline.items.ActionItem
import app.timeline.items.AmountItem
import app.timeline.items.AttachmentUpload
import app.timeline.items.ChatItem
import app.timeline.items.DataItem
import app.timeline.items.FileMessageItem
import app.timeline.items.NeutralItem
import app.timeline.items.TextMessageItem
import app.timeline.items.TimestampItem
import app.timeline.items.ViewModelError
import app.attributes2.AccessibilityStrings
import app.attributes2.ColorTokens
import app.attributes2.DimenIds
import app.inbox.resources.InboxArrays
import app.attributes2.InboxDrawables
import app.inbox.resources.InboxPlurals
import app.attributes2.MenuItemIds
import app.navigation.ItemMarker
import app.navigation.ScreenMarker
import solnovo.PlannerDeepNavigationController
import app.options.VendorStatusOptionDialog
import app.options.model.ViewStatusOption
import livedata.Event
import app.payment.sheet.PaymentBottomSheet
import app.endpoints.UrlConfig
import app.cookies.CookieStore
import app.ui.binding.InboxBinding
import app.webbridge.WebViewDialogFragment
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.phoneCallTo
import com.bravatec.android.lib.android.extensions.sendIntentUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.showInCustomPosition
import com.bravatec.android.lib.android.extensions.toCacheFile
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.decodeUrl
import com.bravatec.android.lib.base.extensions.toDateTime
import com.bravatec.android.lib.base.interfaces.MimeTypeManager
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import conversation.ConversationViewModel
import conversation.InboxConversationView
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationEvent
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse.VendorStatusOption
import net.wellavik.planner.features.inbox.presentation.views.InboxConversationStateView
import net.wellavik.planner.features.inbox.presentation.views.MessageInputView
import net.wellavik.planner.features.inbox.presentation.views.MessagePresetsView
import net.wellavik.planner.features.inbox.presentation.views.VendorNotActiveView
import net.wellavik.planner.ui.views.reviewsummary.ReviewSummaryView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

/**
 * Implements the deep navigation callbacks so that tab switches and returns to this screen can
 * hide the bottom bar again and report visibility to the host.
 */
class InboxConversationFragment : Fragment(), ScreenMarker, ItemMarker, DeepScreen,
    DeepNavigationController.Callback, ToolbarAccessibility {

    /**
     * Assigned in onCreateView and cleared in onDestroyView. Observers registered in onCreate and
     * delayed callbacks can run while it is null, so they reach views through binding?.
     */
    private var binding: InboxBinding? = null
    /**
     * Remembers the web view dialog opened from the recommendations banner, so dismissDialog can
     * close it on a close-web-view event or when the view is destroyed.
     */
    private var dialog: WebViewDialogFragment? = null

    /**
     * Stays -1 until newInstance assigns it. The presenter factory reads it when the presenter is
     * first accessed, so it must be set before then.
     */
    private var conversationId: Int = -1
    private var onConversationDeleted: (() -> Unit)? = null
    private var onConversationArchived: (() -> Unit)? = null
    /**
     * Receives the pending message count from PendingMessagesChanged and PendingMessagesReceived,
     * converted with toInt.
     */
    private var onConversationStateChanged: ((Int) -> Unit)? = null
    private var onViewVendorProfile: ((String) -> Unit)? = null
    /**
     * Called with true from newInstance and onChangeTab, and with false from onTabIsGoingToHide.
     */
    private var onScreenVisibilityChange: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * Wait before scrolling the message list to the bottom after the input gains focus.
         */
        private const val SCROLL_DELAY_SHORT = 200L
        /**
         * Wait before scrolling the message list to the bottom after a message is appended.
         */
        private const val SCROLL_DELAY_NORMAL = 125L
        /**
         * Owner value compared against each message's owner. toAdapterItems treats any other value
         * as sent by the user, so this value alone marks the vendor side.
         */
        private const val MSG_OWNER_BUSINESS = 1
        /**
         * Fragment tag for the status options dialog opened from the state header.
         */
        private const val INBOX_CONVERSATION_VENDOR_STATUS_DIALOG_TAG = "inbox_conversation_vendor_status_options"

        /**
         * Assigns the id and callbacks directly to fields rather than to arguments. The non-null
         * visibility callback runs once with true here, before the fragment is attached to
         * anything.
         */
        fun newInstance(
            conversationId: Int,
            onConversationDeleted: (() -> Unit)?,
            onConversationArchived: (() -> Unit)?,
            onConversationStateChanged: ((Int) -> Unit)?,
            onViewVendorProfile: ((url: String) -> Unit)?,
            onScreenVisibilityChange: (Boolean) -> Unit,
        ): InboxConversationFragment {
            onScreenVisibilityChange(true)
            return InboxConversationFragment().apply {
                this.conversationId = conversationId
                this.onConversationDeleted = onConversationDeleted
                this.onConversationArchived = onConversationArchived
                this.onConversationStateChanged = onConversationStateChanged
                this.onViewVendorProfile = onViewVendorProfile
                this.onScreenVisibilityChange = onScreenVisibilityChange
            }
        }
    }

    /**
     * The parameters lambda runs when presenter is first accessed, which in the normal flow is
     * bindViews during onViewCreated, after newInstance has set conversationId.
     */
    private val presenter: ConversationViewModel by viewModel { parametersOf(conversationId) }

    private val navigator: PlannerDeepNavigationController by inject()

    /**
     * appendMessage and updateImageUrl also reach this adapter through conversation.adapter, which
     * holds this same instance once setupBridgeList has run.
     */
    private val conversationAdapter: MessageAdapter by inject()

    private val attachmentAdapter: InboxAttachmentAdapter by inject()

    private val sharedViewModel: SharedEvents by inject()

    private val session: UrlConfig by inject()

    /**
     * Supplies a cookie value for session.webUrl() that is sent with every message. sendMessage is
     * given it URL-decoded, or null if there is none.
     */
    private val textProvider: CookieStore by inject()

    private val flagSystemManager: FeatureFlags by inject()

    private val fileSelector: FileSelector by inject { parametersOf() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same flag check runs again in onChangeTab and onReturnFromScreen. onDestroyView
        // shows the bar again without checking the flag.
        if (!flagSystemManager.isBottomBarAlwaysVisible()) sharedViewModel.hideBottomBar().postValue(Event(true))
        // These observers use the fragment, not the view, as lifecycle owner. They stay registered
        // across view recreation, which is why their handlers check binding.
        observeViewModel()
        setupFileCallbacks()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InboxBinding.inflate(inflater, container, false)
        // requireNotNull cannot fail here because binding was assigned on the previous line.
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews runs before observeState, so adapters and listeners exist before the first
        // view state is delivered.
        binding?.let(::bindViews)
        val currentPresenter = presenter
        observeState(currentPresenter)
        // Runs on every view creation, so a recreated view always reloads the conversation from
        // the presenter.
        currentPresenter.loadConversation()
    }

    override fun onDestroyView() {
        binding = null
        // Closing the banner's web view dialog here keeps it from staying on screen after the view
        // it belongs to is gone.
        dismissDialog()
        sharedViewModel.showBottomBar().postValue(Event(true))
        super.onDestroyView()
    }

    override fun onIsGoingToAddDeepScreen() {
        super.onIsGoingToAddDeepScreen()
    }

    override fun onRootFragmentCalled() {
        super.onRootFragmentCalled()
    }

    override fun onIsGoingToBeRemovedFromStack() {
        super.onIsGoingToBeRemovedFromStack()
    }

    override fun onTabIsGoingToHide() {
        super.onTabIsGoingToHide()
        // Tells the host the conversation is hidden. onChangeTab reports it visible again.
        onScreenVisibilityChange?.invoke(false)
    }

    override fun onChangeTab() {
        super.onChangeTab()
        if (!flagSystemManager.isBottomBarAlwaysVisible()) sharedViewModel.hideBottomBar().postValue(Event(true))
        onScreenVisibilityChange?.invoke(true)
    }

    override fun onResume() {
        super.onResume()
        // Announces the plain toolbar title on every resume. bindConversation announces it again
        // with the vendor name once data has loaded.
        binding?.toolbar?.let { toolbar ->
            toolbar.playAccessibilityTitleForm()
        }
    }

    override fun onPause() {
        super.onPause()
        context?.hideKeyboard()
    }

    /**
     * Receives the picker result started by openFilePicker with request code 0. A multiple
     * selection arrives in clipData and a single one in data. Each file copied to the cache shows
     * the input spinner and is added as its own upload. Files that toCacheFile cannot copy are
     * skipped without a message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            context?.let { context ->
                data?.clipData?.let { clipData ->
                    repeat(clipData.itemCount) { index ->
                        clipData.getItemAt(index).uri.toCacheFile(context)?.let { uploadedFile ->
                            binding?.input?.showLoading()
                            // The spinner started above stays on until a FileSelected event or a
                            // FileProgress event at exactly 100 hides it.
                            presenter.addAttachment(uploadedFile)
                        }
                    }
                    // Returning here stops the single-uri branch below from adding a file again
                    // when the picker fills both clipData and data.
                    return
                }
                data?.data?.let { uri ->
                    uri.toCacheFile(context)?.let { uploadedFile ->
                        binding?.input?.showLoading()
                        presenter.addAttachment(uploadedFile)
                    }
                }
            }
        } else {
            // Any other request code goes to the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        super.onReturnFromScreen(resetState, fromOtherScreen)
        // Returning from a deeper screen can show the bottom bar again, so it is hidden once more
        // unless the flag keeps it always visible.
        if (!flagSystemManager.isBottomBarAlwaysVisible()) sharedViewModel.hideBottomBar().postValue(Event(true))
    }

    /**
     * Turns events posted by other screens into actions here: permission results start the camera,
     * gallery or file picker, and other events close the web view, show payment results or reload
     * the conversation.
     */
    private fun observeViewModel() = sharedViewModel.run {
        val owner = this@InboxConversationFragment
        cameraPermissionEvent().observe(owner) { event -> event?.handle { fileSelector.takePhoto(activity) } }
        galleryPermissionEvent().observe(owner) { event -> event?.handle { fileSelector.pickFromGallery(activity) } }
        filesPermissionEvent().observe(owner) { event -> event?.handle { openFilePicker() } }
        closeWebViewEvent().observe(owner) { event -> event?.handle { dismissDialog() } }
        // Payment results reuse the conversation handler with fromPayment set, which changes only
        // the accessibility announcement on MessageAdded.
        paymentEvent().observe(owner) { event ->
            event?.handle { state -> handleConversationState(state, fromPayment = true) }
        }
        // Another screen can ask for a reload. This fetches the conversation again and ends in a
        // ConversationLoaded rebind.
        reloadEvent().observe(owner) { event -> event?.handle { presenter.loadConversation() } }
    }

    /**
     * Only the spinner is posted to the UI thread. addAttachment is called on whichever thread
     * delivers the file.
     */
    private fun setupFileCallbacks() = fileSelector.run {
        setOnFileSelected { uploadedFile ->
            activity?.runOnUiThread {
                binding?.input?.showLoading()
            }
            presenter.addAttachment(uploadedFile)
        }

        // Any selection failure reported by the file selector becomes the same generic file error
        // snackbar.
        setOnError {
            showSnackbar(getString(AccessibilityStrings.fileError))
        }
    }

    /**
     * The vendor header setup reads binding.collapsingToolbar, so this must run after binding is
     * assigned. The error view is tied to the presenter and this fragment's lifecycle.
     */
    private fun bindViews(binding: InboxBinding) = binding.run {
        setupToolbar(toolbar = toolbar)
        setupVendorHeader(vendorHeader = vendor)
        setupStateHeader(stateHeader = stateHeader)
        setupInput(input = input)
        setupPresets(presets = presets)
        setupAttachmentList(recyclerView = attachments)
        setupBridgeList(recyclerView = conversation)
        error.bindLifecycle(presenter, this@InboxConversationFragment)
    }

    /**
     * Called twice. The first call, from bindViews, passes no response, so the title is empty and
     * both visibility flags are false, hiding every menu item. bindConversation calls it again
     * with the loaded response, and the new click listener replaces the old one so its lambdas
     * read the latest vendor.
     */
    private fun setupToolbar(
        toolbar: Toolbar,
        conversationResponse: ConversationResponse? = null,
    ) {
        toolbar.run {
            setNavigationIcon(InboxDrawables.back)
            setNavigationContentDescription(AccessibilityStrings.back)
            setNavigationOnClickListener { navigator.goToPreviousFragment() }

            title = conversationResponse?.vendor?.name.orEmpty()
            // For example, a vendor with an empty phone shows profile, delete, archive and report
            // but not call. With no vendor at all, all five items are hidden.
            val needsPhoneNumber = !conversationResponse?.vendor?.phone.isNullOrEmpty()
            val needsVendorOptions = conversationResponse?.vendor != null
            updateMenuVisibility(
                menu = menu,
                needsPhoneNumber = needsPhoneNumber,
                needsVendorOptions = needsVendorOptions,
            )

            // Returning false for an unknown id leaves the item unhandled. Every handled id
            // returns true below.
            setSafeOnMenuItemClickListener {
                when (it?.itemId) {
                    MenuItemIds.call -> activity?.phoneCallTo(
                        conversationResponse?.vendor?.phone.orEmpty()
                    )
                    MenuItemIds.vendorProfile -> onViewVendorProfile?.invoke(
                        conversationResponse?.vendor?.url.orEmpty()
                    )
                    MenuItemIds.delete -> {
                        presenter.deleteConversation()
                    }
                    MenuItemIds.archive -> {
                        presenter.archiveConversation()
                    }
                    MenuItemIds.report -> {
                        presenter.clearConversation()
                    }
                    else -> return@setSafeOnMenuItemClickListener false
                }
                return@setSafeOnMenuItemClickListener true
            }

            // Tapping the toolbar itself scrolls the message list to position 0 and expands the
            // app bar with animation.
            setSafeOnClickListener {
                binding?.let { binding ->
                    binding.conversation.scrollToPosition(0)
                    binding.appBar.setExpanded(true, true)
                }
            }

            toolbar.applyMenuAccessibilityLabels()
        }
    }

    /**
     * Maps the vendor status to a three-state flag: true for HIRED, false for DISCARDED, and null
     * for any other status or when there is no response yet. The header is gone until a response
     * is bound.
     */
    private fun setupStateHeader(
        stateHeader: InboxConversationStateView,
        conversationResponse: ConversationResponse? = null,
    ) {
        stateHeader.run {
            val status = conversationResponse?.vendor?.status
            val isMarkAsBooked = when (status) {
                VendorStatusOption.HIRED -> true
                VendorStatusOption.DISCARDED -> false
                else -> null
            }
            markAsBooked = isMarkAsBooked
            onMarkAsBookedClick = { presenter.markAsBooked() }
            onNotAGoodFitClick = { presenter.markAsNotAGoodFit() }
            // The dialog offers exactly two options, with the vendor's current status preselected.
            // The chosen option's value is matched back to the enum value, and the same presenter
            // calls as the header buttons run. A value matching neither does nothing.
            onOptionClicked = {
                val statusHired = VendorStatusOption.HIRED
                val statusDiscarded = VendorStatusOption.DISCARDED
                VendorStatusOptionDialog.newInstance(
                    description = getString(AccessibilityStrings.statusTitle),
                    options = listOf(
                        ViewStatusOption(
                            value = statusHired.value,
                            title = getString(AccessibilityStrings.statusHired),
                            isSelected = conversationResponse?.vendor?.status == statusHired
                        ),
                        ViewStatusOption(
                            value = statusDiscarded.value,
                            title = getString(AccessibilityStrings.statusDiscarded),
                            isSelected = conversationResponse?.vendor?.status == statusDiscarded
                        ),
                    ),
                    listener = { option ->
                        when (option.value) {
                            statusHired.value -> presenter.markAsBooked()
                            statusDiscarded.value -> presenter.markAsNotAGoodFit()
                        }
                    }
                ).show(childFragmentManager, INBOX_CONVERSATION_VENDOR_STATUS_DIALOG_TAG)
            }

            visibleOrGone(conversationResponse != null)
        }
    }

    /**
     * The injected adapter lives as long as the fragment and is reused when the view is recreated.
     * RecyclerView refuses to change stable ids while observers are registered, so the flag is
     * only set when it is not already on.
     */
    private fun setupAttachmentList(
        recyclerView: RecyclerView,
    ) = recyclerView.run {
        if (!attachmentAdapter.hasStableIds()) attachmentAdapter.setHasStableIds(true)
        // Installs the retry and cancel callbacks before the adapter is attached.
        // updateAdapterItems clears them while a message is being sent.
        setupAdapterCallbacks()
        adapter = attachmentAdapter
        addSpaceBetweenItems(context.resources.getDimensionPixelOffset(DimenIds.attachmentSpacing))
    }

    /**
     * The message adapter's URL and payment callbacks are set here. The same injected adapter is
     * then attached to the conversation list.
     */
    private fun setupBridgeList(
        recyclerView: RecyclerView,
    ) = recyclerView.run {
        setHasFixedSize(true)
        conversationAdapter.run {
            onMessageUrlClick = { url ->
                activity?.sendIntentUrl(url)
            }
            // After the bottom sheet reports a sent payment, its message goes to the payment stream
            // and the presenter is notified with the same paymentId.
            onMessageAction = { conversationId, paymentId, receiverName, formattedAmount ->
                PaymentBottomSheet.newInstance(conversationId, paymentId, receiverName, formattedAmount) { message ->
                    sharedViewModel.paymentEvent().postValue(Event(ConversationEvent.MessageAdded(message)))
                    presenter.onPaymentSent(paymentId)
                }.show(childFragmentManager, PaymentBottomSheet::class.java.simpleName)
            }
            // Inside run, this is the message adapter, and adapter is the RecyclerView's property
            // from the outer receiver.
            adapter = this
        }
    }

    private fun setupInput(
        input: MessageInputView,
    ) = input.run {
        // Any edit to the text hides the presets. Typing never shows them again.
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(text: Editable?) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    binding?.presets?.gone()
                }
            }
        )
        editText.setOnFocusChangeListener(::onInputFocusChange)
        onAttachFileClick = { showConversationOptions() }

        // Clearing the attachment callbacks first means pending uploads cannot be retried or
        // cancelled while the send is in progress. setupAdapterCallbacks restores them on
        // MessageAdded, UploadError, SendError or when the contact warning dialog is dismissed.
        // The first argument is true here and false only from that dialog's send-anyway button.
        onSendMessageClick = { text ->
            val language = "pt"
            updateAdapterItems()
            presenter.sendMessage(
                true,
                text,
                textProvider.getCookieValue(session.webUrl(), language)?.decodeUrl()
            )
        }

        // The input view reports the required minimum length, and showMinCharsError puts it into
        // the message.
        onTooShortMessage = ::showMinCharsError
    }

    private fun setupPresets(
        presets: MessagePresetsView,
    ) = presets.run {
        // Both presets put their own text into the input through the same helper.
        onNotReadyYetClick = { text -> binding?.input?.let { input -> applyPresetText(input, text) } }
        onNotInterestedClick = { text -> binding?.input?.let { input -> applyPresetText(input, text) } }
    }

    private fun setupVendorHeader(
        vendorHeader: ReviewSummaryView,
    ) = vendorHeader.run {
        // INVISIBLE keeps the header title's layout space, so its position can still be measured
        // below while the collapsing toolbar shows the title instead.
        titleView.invisible()
        binding?.let { binding ->
            binding.collapsingToolbar?.let { collapsingTitle ->
                // Aligns the expanded toolbar title with the vendor header title
                collapsingTitle.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    val rect = Rect()
                    // The title's rect is converted into the vendor view's coordinates. Its left
                    // edge becomes the start margin, and its bottom plus the vendor's bottom
                    // padding minus its top padding becomes the bottom margin. For example, bottom
                    // 120, paddingBottom 16 and paddingTop 8 give a bottom margin of 128.
                    titleView.getDrawingRect(rect)
                    this@InboxConversationFragment.binding?.vendor?.offsetDescendantRectToMyCoords(titleView, rect)
                    collapsingTitle.expandedTitleMarginStart = rect.left
                    val paddingBottom = this@InboxConversationFragment.binding?.vendor?.paddingBottom ?: 0
                    val paddingTop = this@InboxConversationFragment.binding?.vendor?.paddingTop ?: 0
                    collapsingTitle.expandedTitleMarginBottom = rect.bottom + paddingBottom - paddingTop
                }
            }
        }
    }

    private fun refreshConversationList() {
        // Scrolling is done through the adapter rather than the RecyclerView.
        conversationAdapter.scrollToBottom()
    }

    /**
     * The call item depends only on a non-empty phone. The other four items depend only on the
     * vendor being present. findItem returns null for items the menu does not contain, and those
     * are skipped.
     */
    private fun updateMenuVisibility(
        menu: Menu,
        needsPhoneNumber: Boolean,
        needsVendorOptions: Boolean,
    ) {
        menu.findItem(MenuItemIds.call)?.isVisible = needsPhoneNumber
        menu.findItem(MenuItemIds.vendorProfile)?.isVisible = needsVendorOptions
        menu.findItem(MenuItemIds.delete)?.isVisible = needsVendorOptions
        menu.findItem(MenuItemIds.archive)?.isVisible = needsVendorOptions
        menu.findItem(MenuItemIds.report)?.isVisible = needsVendorOptions
    }

    /**
     * Removes the retry and cancel handlers so attachment rows ignore taps until
     * setupAdapterCallbacks runs again.
     */
    private fun updateAdapterItems() {
        with(attachmentAdapter) {
            onCancel = null
            onRetry = null
        }
    }

    /**
     * Creates a main-looper Handler on each call, so the scroll always runs on the main thread,
     * whatever thread calls this.
     */
    private fun postScrollDelayed(millis: Long) = Handler(Looper.getMainLooper()).postDelayed(
        { refreshConversationList() },
        millis
    )

    /**
     * Replaces any text already in the input, then announces the chosen preset for accessibility.
     */
    private fun applyPresetText(input: MessageInputView, text: String) {
        input.run {
            this.text = text
            playAccessibilitySpeaker(getString(AccessibilityStrings.presetSelected, text))
        }
    }

    /**
     * dismissAllowingStateLoss lets this run from onDestroyView or event handlers after state has
     * been saved. Clearing the field makes a second call a no-op.
     */
    private fun dismissDialog() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }

    private fun setupAdapterCallbacks() {
        with(attachmentAdapter) {
            onRetry = { position ->
                binding?.input?.showLoading()
                val presenterInstance = presenter
                // Retry re-uploads the file at the adapter position. It relies on the adapter
                // items and presenter.getProcesses() being in the same order, which updateAttachments
                // keeps.
                presenterInstance.addAttachment(presenterInstance.getProcesses()[position].file)
            }
            // Cancel uses the same position-to-process mapping as retry and hands the matching
            // process to the presenter for removal.
            onCancel = { position ->
                val presenterInstance = presenter
                val item = presenterInstance.getProcesses()[position]
                presenterInstance.removeAttachment(item)
            }
        }
    }

    /**
     * Shows the spinner for Loading and Waiting but hides the list, vendor header and bottom
     * container only for Loading, so Waiting keeps the content visible under the spinner. The
     * full-screen error view is hidden on every state, and the Error branch may show it again. A
     * Content value that is not a ConversationEvent is ignored.
     */
    private fun observeState(presenterInstance: InboxConversationView) {
        presenterInstance.getViewState().observe(viewLifecycleOwner) { state ->
            binding?.let { binding ->
                binding.loading.visibleOrGone(state is ViewState.Loading || state is ViewState.Waiting)
                binding.error.gone()
                binding.bottomContainer.visibleOrGone(state !is ViewState.Loading)
                binding.conversation.visibleOrGone(state !is ViewState.Loading)
                binding.vendor.visibleOrGone(state !is ViewState.Loading)
            }
            when (state) {
                is ViewState.Error<*> -> onErrorState(error = state.error)
                is ViewState.Content<*> -> {
                    when (val value = state.value) {
                        is ConversationEvent -> handleConversationState(state = value)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * fromPayment is true only for events coming from the shared payment stream, and it changes
     * only which view announces MessageAdded.
     */
    private fun handleConversationState(
        state: ConversationEvent,
        fromPayment: Boolean = false,
    ) {
        when (state) {
            is ConversationEvent.ConversationLoaded -> {
                // A full load rebinds the toolbar, headers, vendor, lock state, message list and
                // banner from the response.
                binding?.let { binding ->
                    bindConversation(binding, state.conversation)
                }
            }
            is ConversationEvent.MessageUpdated -> {
                // A single incoming message is appended with the same date header and avatar rules
                // as a sent one, then announced for accessibility.
                binding?.let { binding ->
                    appendMessage(binding, state.message)
                    binding.input.playAccessibilitySpeaker(getString(AccessibilityStrings.messageReceived))
                }
            }
            is ConversationEvent.VendorStatusChanged -> {
                // Only HIRED and DISCARDED change the header. Any other status leaves the current
                // flag as it is.
                when (state.status) {
                    VendorStatusOption.HIRED -> binding?.stateHeader?.markAsBooked = true
                    VendorStatusOption.DISCARDED -> binding?.stateHeader?.markAsBooked = false
                    else -> Unit
                }
            }
            is ConversationEvent.FileProgress,
            is ConversationEvent.FileSelected,
            -> {
                // Upload progress and new selections redraw the attachment list from the
                // presenter's processes and hide the presets.
                binding?.let { binding ->
                    binding.attachments.visibleOrGone(presenter.getProcesses().isNotEmpty())
                    updateAttachments(
                        binding = binding,
                        attachmentList = presenter.getProcesses(),
                    )
                    if (binding.presets.isVisible) {
                        binding.presets.gone()
                    }
                    when {
                        // The spinner is hidden only at exactly 100, so a progress of 99.5 leaves
                        // it on until a later event.
                        state is ConversationEvent.FileProgress && state.progress == 100f -> {
                            binding.input.hideLoading()
                        }
                        state is ConversationEvent.FileSelected -> {
                            binding.input.hideLoading()
                        }
                    }
                }
            }
            is ConversationEvent.Empty -> {
                // Quantity and format argument are both 1, which selects the singular form of each
                // message here and in the error strings below.
                val message = resources.getQuantityString(
                    InboxPlurals.conversationDeleted,
                    1,
                    1,
                )
                // Every caller passes true, so success snackbars go through the activity.
                showInSnackbar(message, true)
                onConversationDeleted?.invoke()
            }
            is ConversationEvent.Loading -> {
                // ConversationEvent.Loading is the event handled here as the archive result,
                // followed by the archive callback.
                val message = resources.getQuantityString(
                    InboxPlurals.conversationArchived,
                    1,
                    1,
                )
                showInSnackbar(message, true)
                onConversationArchived?.invoke()
            }
            is ConversationEvent.PendingMessagesChanged -> {
                // A null count does not call the host. This case shows no snackbar, unlike
                // PendingMessagesReceived below.
                state.pendingMessages?.let { value ->
                    onConversationStateChanged?.invoke(value.toInt())
                }
            }
            is ConversationEvent.PendingMessagesReceived -> {
                val message = resources.getQuantityString(
                    InboxPlurals.conversationStateChanged,
                    1,
                    1,
                )
                showInSnackbar(message, true)
                state.pendingMessages?.let { value -> onConversationStateChanged?.invoke(value.toInt()) }
            }
            is ConversationEvent.MessageAdded -> {
                binding?.let { binding ->
                    binding.input.run {
                        // Clears the input and spinner, appends the sent message, restores the
                        // attachment callbacks cleared by updateAdapterItems and hides the
                        // attachment list.
                        clearText()
                        hideLoading()
                    }
                    appendMessage(binding, state.message)
                    setupAdapterCallbacks()
                    binding.attachments.gone()
                    if (fromPayment) {
                        binding.conversation.playAccessibilitySpeaker(getString(AccessibilityStrings.paymentSent))
                    } else {
                        binding.input.playAccessibilitySpeaker(getString(AccessibilityStrings.messageSent))
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * File validation errors show a snackbar, and upload and send failures also restore the
     * attachment callbacks and spinner state. A contact warning opens a confirmation dialog. Any
     * other error switches to the full-screen error view, which tells a no-internet error apart
     * from everything else.
     */
    private fun onErrorState(error: Throwable) {
        when (error) {
            is ViewModelError.GenericError -> {
                val message = getString(AccessibilityStrings.genericError)
                showSnackbar(message)
            }
            is ViewModelError.FileTooBig -> {
                val message = resources.getQuantityString(
                    InboxPlurals.fileTooBig,
                    1,
                    1,
                )
                showSnackbar(message)
            }
            is ViewModelError.TooManyFiles -> {
                val message = resources.getQuantityString(
                    InboxPlurals.tooManyFiles,
                    1,
                    1,
                )
                showSnackbar(message)
            }
            is ViewModelError.FileTypeNotAllowed -> {
                val message = resources.getQuantityString(
                    InboxPlurals.fileTypeNotAllowed,
                    1,
                    1,
                )
                showSnackbar(message)
            }
            is ViewModelError.UploadError -> binding?.let { binding ->
                setupAdapterCallbacks()
                binding.input.hideLoading()
                // Redrawing the list from the presenter lets failed uploads show their state and
                // be retried.
                updateAttachments(
                    binding = binding,
                    attachmentList = presenter.getProcesses(),
                )
            }
            is ViewModelError.SendError -> binding?.let { binding ->
                setupAdapterCallbacks()
                binding.input.hideLoading()
                val message = getString(AccessibilityStrings.sendError)
                showSnackbar(message)
            }
            is ViewModelError.ContactWarning -> showErrorDialog()
            else -> {
                // The formatter's first argument is true for every error except
                // ErrorResponse.NoInternet.
                val hasNetworkError = error is ErrorResponse.NoInternet
                val formatter = ErrorTrackingFormatter()
                val message = formatter.formatNativeErrorMessage(
                    !hasNetworkError,
                    "InboxConversationFragment",
                    null
                )
                binding?.error?.showError(hasNetworkError, message)
            }
        }
    }

    /**
     * A locked conversation shows the not-active notice and hides the bottom container holding the
     * input. An unlocked one does the reverse.
     */
    private fun updateVendorNotActive(
        vendorNotActive: VendorNotActiveView,
        isLocked: Boolean,
    ) {
        vendorNotActive.run {
            title = getString(AccessibilityStrings.vendorNotActive, getString(AccessibilityStrings.appName))
            visibleOrGone(isLocked)
            binding?.bottomContainer?.visibleOrGone(!isLocked)
        }
    }

    /**
     * Replaces the adapter's items with the presenter's list, in that order, which the retry and
     * cancel callbacks depend on. It then smooth-scrolls to the last item, so three uploads scroll
     * to position 2. An empty list hides the row.
     */
    private fun updateAttachments(
        binding: InboxBinding,
        attachmentList: List<AttachmentUpload>,
    ) = binding.run {
        attachmentAdapter.replaceItems(attachmentList)
        if (attachmentList.isNotEmpty()) {
            attachments.smoothScrollToPosition(attachmentList.size - 1)
        }
        attachments.visibleOrGone(attachmentList.isNotEmpty())
    }

    /**
     * Presets are hidden when the input gains focus but never shown again when it loses focus,
     * because the check only runs while they are visible. The state header is hidden and shown
     * back with focus.
     */
    private fun updatePresetsVisibility(binding: InboxBinding, isFocused: Boolean) {
        binding.run {
            if (presets.isVisible) presets.visibleOrGone(!isFocused)
            stateHeader.visibleOrGone(!isFocused)
        }
    }

    /**
     * Gaining focus collapses the app bar and schedules a scroll to the latest message after
     * SCROLL_DELAY_SHORT. Losing focus only updates the header and presets.
     */
    private fun onInputFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding?.appBar?.setExpanded(false, true)
            postScrollDelayed(SCROLL_DELAY_SHORT)
        }
        binding?.let { binding ->
            updatePresetsVisibility(
                binding = binding,
                isFocused = hasFocus,
            )
        }
    }

    private fun openFilePicker() {
        val action = Intent.ACTION_GET_CONTENT
        val category = Intent.CATEGORY_OPENABLE
        val pickerIntent = Intent(action).apply {
            addCategory(category)
            type = "*/*"
            val rawMimeTypes = listOf(
                MimeTypeManager.MimeType.BMP,
                MimeTypeManager.MimeType.GIF,
                MimeTypeManager.MimeType.JPEG,
                MimeTypeManager.MimeType.JPG,
                MimeTypeManager.MimeType.PNG,
                MimeTypeManager.MimeType.TIF,
                MimeTypeManager.MimeType.TIFF,
                MimeTypeManager.MimeType.AVI,
                MimeTypeManager.MimeType.MP4,
                MimeTypeManager.MimeType.PDF,
                MimeTypeManager.MimeType.DOC,
                MimeTypeManager.MimeType.DOCX,
                MimeTypeManager.MimeType.PPT,
                MimeTypeManager.MimeType.PPTX,
                MimeTypeManager.MimeType.XLS,
                MimeTypeManager.MimeType.XLSX,
            )
            val mimeTypes = rawMimeTypes.map { it.value }.toTypedArray()
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        startActivityForResult(pickerIntent, 0)
    }

    /**
     * The index passed to the click handler follows the order of InboxArrays.attachOptions: 0 is
     * the camera, 1 the gallery and 2 the file picker. Other indices do nothing.
     */
    private fun showConversationOptions() {
        activity?.let { context ->
            val title = AccessibilityStrings.attachTitle
            val items = InboxArrays.attachOptions
            AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items) { _, which ->
                    when (which) {
                        0 -> fileSelector.takePhoto(activity)
                        1 -> fileSelector.pickFromGallery(activity)
                        2 -> openFilePicker()
                    }
                }
                .create()
                .show()
        }
    }

    /**
     * Shows a single-button dialog with the minimum character count filled into the message.
     */
    private fun showMinCharsError(minChars: Int) {
        context?.let { context ->
            context.buildAlertDialog(
                messageString = context.getString(AccessibilityStrings.messageTooShort, minChars),
                negativeButton = AlertDialogButton(AccessibilityStrings.ok),
            )?.show()
        }
    }

    /**
     * Cancelling and editing both restore the attachment callbacks and hide the spinner, leaving
     * the text in the input to be changed. Send anyway sends the current input text again with
     * false as the first argument. A null text sends nothing.
     */
    private fun showErrorDialog() = context?.let { context ->
        val onCancelListener = DialogInterface.OnCancelListener {
            binding?.let { binding ->
                setupAdapterCallbacks()
                binding.input.hideLoading()
            }
        }
        val positiveButton = AlertDialogButton(AccessibilityStrings.editMessage) { _, _ ->
            binding?.let { binding ->
                setupAdapterCallbacks()
                binding.input.hideLoading()
            }
        }
        val negativeButton = AlertDialogButton(AccessibilityStrings.sendAnyway) { _, _ ->
            binding?.input?.text?.let { text ->
                presenter.sendMessage(
                    false,
                    text,
                    textProvider.getCookieValue(session.webUrl(), "pt")?.decodeUrl()
                )
            }
        }
        val dialog = context.buildAlertDialog(
            message = AccessibilityStrings.contactWarning,
            positiveButton = positiveButton,
            negativeButton = negativeButton,
            onCancelListener = onCancelListener,
        )
        dialog?.show()
    }

    /**
     * Error snackbars are raised by the bottom container height plus a margin, so they appear
     * above the input.
     */
    private fun showSnackbar(title: String) {
        customSnackbar(
            title = title,
            colorResId = ColorTokens.snackbarBackground,
            textColorResId = ColorTokens.errorText,
        )?.showInCustomPosition(getSnackbarOffset())
    }

    /**
     * All current callers pass true, which attaches the success snackbar to the activity and
     * applies the same offset as error snackbars.
     */
    private fun showInSnackbar(title: String, inActivity: Boolean) {
        if (inActivity) {
            activity?.customSnackbar(
                title = title,
                colorResId = ColorTokens.snackbarBackground,
                textColorResId = ColorTokens.successText,
                leftIcon = InboxDrawables.successIcon
            )?.showInCustomPosition(getSnackbarOffset())
        } else {
            customSnackbar(
                title = title,
                colorResId = ColorTokens.snackbarBackground,
                textColorResId = ColorTokens.successText,
                leftIcon = InboxDrawables.successIcon
            )?.show()
        }
    }

    private fun appendMessage(
        binding: InboxBinding,
        message: ConversationResponse.Message,
    ) = binding.run {
        // The last adapter item's millisecond timestamp is turned into a day count so it can be
        // compared with the new message's first item.
        val newItems = message.toAdapterItems().toMutableList()
        val lastDay = (conversation.adapter as? MessageAdapter)
            ?.lastItem
            ?.timestamp
            ?.let { TimeUnit.MILLISECONDS.toDays(it) }
        // A date header is added whenever the new message's day differs from the last adapter
        // item's day. It is also added when the adapter has no items, because null never equals a
        // day count. No header is added when toAdapterItems returns an empty list, for
        // example a message with no title, no payment, an empty body and no attachments.
        if (newItems.isNotEmpty() && lastDay != TimeUnit.MILLISECONDS.toDays(newItems.first().timestamp)) {
            newItems.addDateHeader()
        }
        // For vendor messages, the avatar URL is read from the adapter's last message item before
        // the new items are added, and updateImageUrl moves it onto the last vendor item of the
        // new list. User messages leave existing avatars as they are.
        if (message.owner == MSG_OWNER_BUSINESS) {
            val imageUrl = (conversation.adapter as? MessageAdapter)
                ?.lastMessageItem()
                ?.userAvatarUrl
            newItems.also { testList ->
                conversationAdapter.addItems(testList.updateImageUrl(imageUrl))
            }
        } else {
            conversationAdapter.addItems(newItems)
        }
        // The scroll is delayed so it runs after the adapter has received the new items.
        postScrollDelayed(SCROLL_DELAY_NORMAL)
    }

    /**
     * Rebuilds the whole screen from a loaded response. The chat list always starts with the lead
     * item, followed by every message's items in response order, then is regrouped by day.
     */
    private fun bindConversation(
        binding: InboxBinding,
        data: ConversationResponse,
    ) = binding.run {

        val conversationResponse = data
        setupToolbar(
            toolbar = toolbar,
            conversationResponse = conversationResponse,
        )
        setupStateHeader(
            stateHeader = stateHeader,
            conversationResponse = conversationResponse,
        )
        data.vendor?.let { vendor ->
            bindVendor(vendorHeader = this.vendor, vendor = vendor)
        }
        updateVendorNotActive(
            vendorNotActive = this.vendorNotActive,
            isLocked = data.locked,
        )
        val items = mutableListOf<ChatItem>().apply {
            add(data.lead.toLeadItem())
            data.messages.forEach { message ->
                addAll(message.toAdapterItems())
            }
        }
        conversationAdapter.run {
            // The vendor's imageUrl goes on the last vendor item. Any avatars on items still in
            // the adapter are cleared before the new list replaces them.
            setItems(
                items
                    .groupByDay()
                    .updateImageUrl(data.vendor?.imageUrl),
                false,
            )
        }
        // The app bar is collapsed after loading, and the toolbar title is announced again with
        // the vendor name.
        appBar.setExpanded(false, true)
        toolbar.playAccessibilityTitleForm(data.vendor?.name)
        // The banner is shown only when the response has a non-null value here, the
        // recommendations flag is on and the presenter accepts the vendors. Otherwise it is
        // hidden.
        data.pelraNix?.takeIf { vendors ->
            flagSystemManager.isRecommendationsBannerEnabled() && presenter.isRecommendedVendor(vendors)
        }?.let { vendors ->
            recommendationsBanner.bind(
                vendors,
                { url, urlIdentifier ->
                    val webViewDialog = WebViewDialogFragment.newInstance(url)
                    // The opened dialog is stored so that a close-web-view event or onDestroyView
                    // can dismiss it. Only a non-empty identifier is evaluated as JavaScript.
                    webViewDialog.isCancelable = true
                    webViewDialog.show(childFragmentManager, WebViewDialogFragment::class.java.simpleName)
                    dialog = webViewDialog
                    urlIdentifier?.takeIf { it.isNotEmpty() }?.let { identifier ->
                        presenter.evaluateJavascript(identifier)
                    }
                },
                { identifier ->
                    identifier?.takeIf { it.isNotEmpty() }?.let { id ->
                        presenter.evaluateJavascript(id)
                    }
                },
            )
        } ?: recommendationsBanner.gone()
    }

    /**
     * Copies the vendor's name, location, rating, review count and image into the header, then
     * lets the header refresh its info area.
     */
    private fun bindVendor(
        vendorHeader: ReviewSummaryView,
        vendor: ConversationResponse.Vendor,
    ) = vendorHeader.run {
        title = vendor.name
        subtitle = vendor.location
        rating = vendor.reviewRating
        count = vendor.reviewCount
        imageUrl = vendor.imageUrl
        updateInfoContainer()
    }

    /**
     * getDimension returns pixels, so a 56px container and a 16px margin give an offset of 72.
     */
    private fun getSnackbarOffset(): Float = resources.getDimension(DimenIds.bottomContainerHeight)
        .plus(resources.getDimension(DimenIds.snackbarMargin))

    /**
     * Converts one message into chat items. A titled message becomes one NeutralItem. Without a
     * title, a payment request becomes an ActionItem, a completed payment becomes an amount item
     * followed by a text item, and anything else becomes a text item only when body or bodyHtml
     * has content. Each attachment then adds a FileMessageItem, and all items share the message's
     * timestamp.
     */
    private fun ConversationResponse.Message.toAdapterItems(): List<ChatItem> {
        // The response date is in seconds, so 90 becomes 90000 milliseconds.
        val timestamp = TimeUnit.SECONDS.toMillis(date)
        val isFromUser = owner != MSG_OWNER_BUSINESS
        // HTML body takes precedence over the plain body whenever it is non-empty.
        val text = bodyHtml?.takeIf { it.isNotEmpty() } ?: body
        val messageItems = mutableListOf<ChatItem>()
        val title = title
        if (title.isNullOrEmpty()) {
            val payment = payment
            // The pay action is present only while the request is unpaid. When it is paid, action
            // is null.
            if (payment != null && payment.type == ConversationResponse.Payment.Type.REQUEST) {
                messageItems.add(
                    element = ActionItem(
                        timestamp = timestamp,
                        isUserSender = isFromUser,
                        hasBeenSeen = read,
                        isUserOnline = false,
                        senderName = senderName,
                        amountMessage = payment.title,
                        action = getString(AccessibilityStrings.pay)
                            .takeIf { !payment.paid },
                        message = text,
                        conversationId = this.conversationId,
                        paymentId = payment.paymentId,
                        // Falls back to the vendor name when the message does not come from the user
                        receiverName = senderName.takeIf { isFromUser }
                            ?: presenter.getVendor()?.name.orEmpty(),
                        formattedAmount = payment.amountLabel,
                    )
                )
            } else if (payment != null && payment.type == ConversationResponse.Payment.Type.PAYMENT) {
                // Completed payments always add the text item, even when both bodies are empty.
                messageItems.addAll(
                    listOf(
                        AmountItem(
                            timestamp = TimeUnit.SECONDS.toMillis(date),
                            isUserSender = owner != MSG_OWNER_BUSINESS,
                            hasBeenSeen = read,
                            isUserOnline = false,
                            amountTitle = payment.title,
                            amountMessage = payment.amountLabel,
                        ),
                        TextMessageItem(
                            timestamp = TimeUnit.SECONDS.toMillis(date),
                            isUserSender = owner != MSG_OWNER_BUSINESS,
                            hasBeenSeen = read,
                            isUserOnline = false,
                            senderName = senderName,
                            message = text
                        ),
                    )
                )
            } else {
                // A message with empty body and bodyHtml and no attachments produces an empty
                // list, which appendMessage skips for date headers.
                val isBodyEmpty = body.isEmpty()
                val isBodyHtmlEmpty = bodyHtml.isNullOrEmpty()
                if (!isBodyEmpty || !isBodyHtmlEmpty) {
                    messageItems.add(
                        element = TextMessageItem(
                            timestamp = TimeUnit.SECONDS.toMillis(date),
                            isUserSender = owner != MSG_OWNER_BUSINESS,
                            hasBeenSeen = read,
                            isUserOnline = false,
                            senderName = senderName,
                            message = bodyHtml?.takeIf { it.isNotEmpty() } ?: body,
                        )
                    )
                }
            }
        } else {
            messageItems.add(
                element = NeutralItem(
                    timestamp = timestamp,
                    title = title,
                    message = text,
                )
            )
        }
        // Attachments follow the text, amount or neutral item, in the order the message lists
        // them.
        for (attachment in attachments) {
            messageItems.add(
                element = FileMessageItem(
                    timestamp = TimeUnit.SECONDS.toMillis(date),
                    isUserSender = owner != MSG_OWNER_BUSINESS,
                    hasBeenSeen = read,
                    isUserOnline = false,
                    senderName = senderName,
                    fileName = attachment.title,
                    attachmentUrl = attachment.url,
                )
            )
        }
        return messageItems
    }

    /**
     * The lead becomes the first chat item. Its title is the uppercased lead string, and its event
     * date comes from weddingDate formatted with the given pattern.
     */
    private fun ConversationResponse.Lead.toLeadItem(): ChatItem = NeutralItem(
        timestamp = TimeUnit.SECONDS.toMillis(date),
        title = getString(AccessibilityStrings.leadTitle).uppercase(),
        message = body,
        eventDate = weddingDate.toDateTime("d MMM, yyyy").toString(),
        guestsCount = guestsCount,
    )

    /**
     * Buckets items by whole days since the epoch, using integer division of milliseconds, which
     * counts days in UTC. mutableMapOf keeps insertion order, so groups appear in the order each
     * day is first seen, and same-day items keep their relative order. Each group gets a header at
     * the start of its day. For example, items at 90000000 and 100000000 ms are both day 1 and
     * share a header at 86400000.
     */
    private fun List<ChatItem>.groupByDay(): List<ChatItem> {
        val newItems = mutableListOf<ChatItem>()
        val itemsByDay: MutableMap<Long, MutableList<ChatItem>> = mutableMapOf()
        forEach { item ->
            itemsByDay.getOrPut(TimeUnit.MILLISECONDS.toDays(item.timestamp)) { mutableListOf() }.add(item)
        }
        val groupedItems: MutableMap<TimestampItem, MutableList<ChatItem>> = mutableMapOf()
        itemsByDay.forEach { (day, dayItems) ->
            groupedItems[TimestampItem(timestamp = TimeUnit.DAYS.toMillis(day))] = dayItems
        }
        groupedItems.forEach { (header, items) ->
            newItems.add(header)
            newItems.addAll(items)
        }
        return newItems
    }

    /**
     * Inserts a header at index 0 using the first item's exact timestamp, not the start of its day
     * as in groupByDay. first() requires a non-empty list, which appendMessage checks before
     * calling this.
     */
    private fun MutableList<ChatItem>.addDateHeader() = add(
        element = TimestampItem(timestamp = first().timestamp),
        index = 0,
    )

    // Only the last item sent by the vendor shows the avatar
    private fun List<ChatItem>.updateImageUrl(imageUrl: String?): List<ChatItem> {
        (binding?.conversation?.adapter as? MessageAdapter)?.messageItems()?.forEach { item ->
            item.userAvatarUrl = null
        }
        // Items already in the adapter lose their avatar first. Then the last DataItem in this
        // list not sent by the user gets the URL, which may be null. Items are changed in place
        // and the same list is returned.
        filterIsInstance<DataItem>()
            .lastOrNull { !it.isUserSender }
            ?.let { item ->
                item.userAvatarUrl = imageUrl
            }
        return this
    }
}
