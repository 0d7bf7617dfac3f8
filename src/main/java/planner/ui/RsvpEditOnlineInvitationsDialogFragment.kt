/*
 * Runs a full-screen dialog where the user edits an online invitation (cover image, title,
 * message, names, event, date, location and two switch cards) and then sends it through a
 * follow-up dialog. A presenter from Koin owns the form data. Field listeners push each edit to it
 * as an EventForm value through setForm. The presenter answers through a LiveData view state,
 * which observeViewState routes to handleViewEvent for content and to handleError for failures. An
 * InvitationReady action fills the form in bindInvitation, which detaches the field and card
 * listeners while it writes the loaded values, then reattaches them and pushes those values to the
 * presenter.
 */
package planner.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.accessibility.extensions.addAccessibilityTitle
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.deleteFileIfIsFromCacheUploadsDir
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter

import app.dialog2.ToolbarDialogFragment
import androidx.core.widget.TextViewCompat as ViewUtils

import java.util.concurrent.TimeUnit

import net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingWebsite
import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model.InvitationInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model.InvitationAction
import net.wellavik.planner.ui.views.switchcard.SwitchCardView

import app.resources3.ResourceIdsA
import app.resources3.ResourceIdsC
import app.resources3.ResourceIdsE
import app.resources3.StringRes
import app.resources3.StyleRes

import planner.ui.binding.FormBinding
import planner.ui.binding.LinkCardBinding
import planner.ui.binding.SwitchCardsBinding
import planner.ui.binding.ToolbarScrollFormBinding

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import forms.EventForm
import planner.invitations.RsvpEditOnlineInvitationsErrorMappers
import app.common.dismiss.Dismissible
import planner.photo.PhotoPickerManager
import app.invitation.InvitationView
import app.invitation.OnlineInvitationViewModel
import planner.selector.ListSelectorDialogFragment
import planner.selector.TemplateSelectorDialogFragment
import planner.selector.model.SelectorOptionItem
import app.invitation2.SendInvitationDialog
import events.SharedEvents
import accessibility3.VendorSearchDialog
import planner.views.TitleBodyView
import valnevia.RsvpWebsiteDialogFragment

/**
 * Fragment in-charge of showing the RSVP edit online invitations modal.
 */
class RsvpEditOnlineInvitationsDialogFragment :
    ToolbarDialogFragment(),
    RsvpEditView,
    CardAccessibility {

    /**
     * Invoked by invokeCloseAndDismiss just before the dialog dismisses itself, which happens
     * after an invitation has been sent.
     */
    private var onCloseCallback: (() -> Unit)? = null

    /**
     * Invoked from the send dialog's completion lambda before onCloseCallback, so a caller gets
     * both notifications in that order.
     */
    private var onInvitationSentCallback: (() -> Unit)? = null

    /**
     * Invoked when the view state carries an InvitationInfoError; the dialog is dismissed first.
     */
    private var onErrorCallback: (() -> Unit)? = null

    /**
     * When its isDismissible() returns true, the invitation is handled as legacy: setupCards hides
     * and unchecks both switch cards, and the main button never opens the website dialog.
     */
    private var legacyInfoProvider: Dismissible? = null

    /**
     * Controls whether bindInvitation shows the event dropdown. The field defaults to false, while
     * create() defaults it to true.
     */
    private var showEventSelector: Boolean = false

    /**
     * Set in onViewCreated and cleared in onDestroyView. Outside that window every binding?. call
     * does nothing, which also covers delayed work such as the posted image update.
     */
    private var binding: ToolbarScrollFormBinding? = null
    /**
     * Wedding date in seconds, loaded in bindInvitation and replaced by the date picker. It seeds
     * the picker after conversion to milliseconds and is compared with the presenter's date in
     * showWeddingWebsiteDialog.
     */
    private var weddingDate: Long? = null
    /**
     * Id of the event marked as selected in showEventList. onEventSelected sets it, and -1 is
     * restored at the end of each bindInvitation.
     */
    private var selectedEventId: Int = -1
    /**
     * Applied as the container's bottom padding in setupViews, through updateSaveState(View, Int).
     */
    private val scrollPaddingPx = 120.toPx()
    /**
     * Typed as InvitationView but resolved by Koin as OnlineInvitationViewModel, so its lifetime
     * follows the fragment's ViewModel store rather than the view.
     */
    private val presenter: InvitationView by viewModel<OnlineInvitationViewModel>()
    /**
     * Source of cross-screen events observed in observeViewState. Three of them ask the presenter
     * to dismiss, and three start activities with the delivered intents.
     */
    private val sharedViewModel: SharedEvents by inject()
    /**
     * Opened from the upload-photo button; its result and error callbacks are registered once, in
     * setupImagePicker.
     */
    private val photoPicker: PhotoPickerManager by inject { parametersOf() }

    override val backEnabled: Boolean = true

    /**
     * Returns null once the view is destroyed, because it reads the nullable binding.
     */
    override fun getAppBarLayout(): AppBarLayout? = binding?.appBar

    override fun shouldExpandAppBar(): Boolean = false

    companion object {
        /**
         * Tag for the event list dialog that showEventList adds to the child fragment manager.
         */
        private const val EVENT_LIST_TAG = "rsvp_invitation_event_list"

        /**
         * Builds the fragment and stores the lambdas, the legacy provider and the selector flag
         * directly in its fields; nothing is written to a Bundle.
         */
        fun create(
            onClose: (() -> Unit)? = null,
            onInvitationSent: (() -> Unit)? = null,
            onError: (() -> Unit)? = null,
            legacyInfoProvider: Dismissible?,
            showEventSelector: Boolean = true
        ): RsvpEditOnlineInvitationsDialogFragment {
            val fragment = RsvpEditOnlineInvitationsDialogFragment()
            fragment.onCloseCallback = onClose
            fragment.onInvitationSentCallback = onInvitationSent
            fragment.onErrorCallback = onError
            fragment.legacyInfoProvider = legacyInfoProvider
            fragment.showEventSelector = showEventSelector
            return fragment
        }

        /**
         * Tag for the template selector shown by showTemplateSelector.
         */
        private const val TEMPLATE_SELECTOR_TAG = "rsvp_invitation_template_selector"
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why the full-screen style is
        // applied in onCreate.
        setStyle(STYLE_NORMAL, StyleRes.fullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(ResourceIdsE.rsvpEditOnlineInvitations, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must exist before setupViews. presenter.dismiss() is called last, after the
        // observers exist; the same call is made when the shared wedding, guest or website update
        // events report true.
        binding = ToolbarScrollFormBinding.bind(view)
        setupViews()
        setupImagePicker()
        observeViewState()
        presenter.dismiss()
    }

    override fun onDestroyView() {
        // Cleared before super, so the fragment does not keep the destroyed view hierarchy; later
        // binding?. calls do nothing.
        binding = null
        super.onDestroyView()
    }

    // endregion

    // region State handling
    private fun handleError(throwable: Throwable) {
        // The formatter receives !isNetworkError as its first argument. The formatted message is
        // used only by the fallback branch, where connectionError shows it.
        val isNetworkError = throwable is ErrorResponse.NoInternet
        val nativeErrorMessage =
            ErrorTrackingFormatter().formatNativeErrorMessage(
                !isNetworkError,
                "RSVPEditOnlineInvitationsDialogFragment",
                null
            )
        // Field-validation errors set an error text on the matching field, collapse the app bar,
        // scroll to the field and announce a field error for accessibility. Of these, only title,
        // partner name and message also request focus.
        when (throwable) {
            is RsvpEditOnlineInvitationsErrorMappers.TemplateError -> {
                // Template save failed: the saving and saved indicators are hidden and the save
                // link is shown again.
                showSnackbar(StringRes.templateSaveError)
                binding?.templateDropdown?.let {
                    it.templateSaved.invisible()
                    it.templateSaving.invisible()
                    it.templateSave.visible()
                }
            }

            is RsvpEditOnlineInvitationsErrorMappers.CoverUploadError -> {
                showSnackbar(StringRes.genericError)
            }

            is RsvpEditOnlineInvitationsErrorMappers.InvitationInfoError -> {
                dismiss()
                onErrorCallback?.invoke()
            }

            is RsvpEditOnlineInvitationsErrorMappers.TitleEmpty -> {
                // firstEditText is the title field, as wired in setupFormListeners.
                binding?.form?.firstEditText?.let { editText ->
                    editText.error = getString(StringRes.titleRequiredError)
                    binding?.scroll?.scrollToView(editText, requestFocus = true)
                    editText.playAccessibilityError(editText.context.getString(StringRes.fieldErrorAnnouncement))
                }
            }

            is RsvpEditOnlineInvitationsErrorMappers.UserNameEmpty -> {
                // fourthEditText holds the user's name; unlike the title case, this scroll does
                // not request focus.
                binding?.form?.fourthEditText?.let {
                    it.error = getString(StringRes.nameRequiredError)
                    binding?.scroll?.scrollToView(it)

                    it.playAccessibilityError(it.context.getString(StringRes.fieldErrorAnnouncement))
                }
            }

            is RsvpEditOnlineInvitationsErrorMappers.PartnerNameEmpty -> {
                // thirdEditText holds the partner's name.
                binding?.form?.thirdEditText?.let { editText ->
                    editText.error = getString(StringRes.nameRequiredError)
                    binding?.scroll?.scrollToView(editText, requestFocus = true)
                    editText.playAccessibilityError(editText.context.getString(StringRes.fieldErrorAnnouncement))
                }
            }

            is RsvpEditOnlineInvitationsErrorMappers.EventIdEmpty -> {
                // eventSelector is visible only when showEventSelector is true.
                binding?.form?.eventSelector?.let { dropDown ->
                    dropDown.error = getString(StringRes.eventRequiredError)
                    binding?.scroll?.scrollToView(dropDown)

                    dropDown.playAccessibilityError(dropDown.context.getString(StringRes.fieldErrorAnnouncement))
                }
            }

            is RsvpEditOnlineInvitationsErrorMappers.DateEmpty -> {
                // secondDropDown is the date picker built in setupFormListeners.
                binding?.form?.secondDropDown?.let {
                    it.error = getString(StringRes.dateRequiredError)
                    binding?.scroll?.scrollToView(it)
                    it.playAccessibilityError(it.context.getString(StringRes.fieldErrorAnnouncement))
                }
            }

            is RsvpEditOnlineInvitationsErrorMappers.LocationEmpty -> {
                // thirdDropDown is the location field, filled through vendor search.
                binding?.form?.thirdDropDown?.let { dropDown ->
                    dropDown.error = getString(StringRes.locationRequiredError)
                    binding?.scroll?.scrollToView(dropDown)
                    dropDown.playAccessibilityError(dropDown.context.getString(StringRes.fieldErrorAnnouncement))
                }
            }

            is RsvpEditOnlineInvitationsErrorMappers.MessageTooShort -> {
                // secondEditText is the message field. toBottom scrolls to the end of the scroll
                // view instead of to an offset below the field.
                binding?.form?.secondEditText?.let {
                    it.error = getString(StringRes.messageRequiredError)
                    binding?.scroll?.scrollToView(it, toBottom = true, requestFocus = true)
                    it.playAccessibilityError(it.context.getString(StringRes.fieldErrorAnnouncement))
                }
            }

            is ErrorResponse.NoInternet -> {
                // No-internet errors get a modal alert instead of the inline connection error
                // view.
                showNetworkErrorDialog()
            }

            else -> {
                // Any other error shows the inline connection error view with the formatted native
                // message.
                binding?.connectionError?.showError(false, nativeErrorMessage)
            }
        }
    }

    /**
     * Dispatches a content value from the view state. Values that match no branch have no effect,
     * but the connection error view is hidden after every call.
     */
    private fun handleViewEvent(viewData: Any?) {
        when (viewData) {
            is InvitationAction.InvitationReady -> bindInvitation(viewData.invitationInfo)
            is InvitationAction.EventSelected -> onEventSelected(viewData.event)
            is InvitationAction.SendInvitation ->
                showSendInvitationDialog(viewData.input, viewData.weddingWebsite)
            is InvitationAction.CacheFile -> {
                // The file is deleted only if it is in the cache uploads directory. Without a
                // context the deletion is skipped, but the save link is still re-enabled.
                context?.let { deleteFileIfIsFromCacheUploadsDir(it, viewData.cacheFile) }
                setSaveButtonEnabled(true)
            }
            is InvitationAction.ToggleEnabled -> setSaveButtonEnabled(viewData.isEnabled)
            // Empty shows the saving indicator (hasFinished = false). TemplateSelected below shows
            // the saved indicator and schedules the save link to come back.
            InvitationAction.Empty -> updateSaveState(false)
            is InvitationAction.TemplateSelected -> {
                updateSaveState(true)
                binding?.templateDropdown?.templateName?.text = viewData.templateName
            }
        }
        binding?.connectionError?.hide()
    }
    // endregion

    // region UI setup
    private fun setupViews() {
        binding?.let { binding ->
            setupToolbar(binding.toolbar)
            setupTemplateSave(binding.templateDropdown)
            setupCards(binding.cards)
            updateSaveState(binding.container, scrollPaddingPx)

            // The main button opens the website dialog only when the wedding card is checked, the
            // presenter reports no visible preview and the invitation is not legacy. For example,
            // a checked card, a hidden preview and a null provider open the dialog; if any one of
            // these fails, presenter.showEmptyState() is called instead.
            binding.button.setSafeOnClickListener {
                val isCardWeddingWebsiteEnabled =
                    this@RsvpEditOnlineInvitationsDialogFragment.binding?.cards?.weddingCard?.cardChecked ?: false
                val isLegacy = legacyInfoProvider?.isDismissible() ?: false
                if (isCardWeddingWebsiteEnabled && !presenter.isPreviewVisible() && !isLegacy) {
                    showWeddingWebsiteDialog()
                } else {
                    presenter.showEmptyState()
                }
            }

            binding.uploadPhoto.setSafeOnClickListener {
                photoPicker.open(activity)
            }

            binding.connectionError.bindLifecycle(presenter, this)
        }

        // The save link starts disabled; ToggleEnabled and CacheFile actions can enable it later.
        setSaveButtonEnabled(enabled = false)
        addAccessibilityTitle(
            "${getString(StringRes.screenTitle)} ${getString(StringRes.accessibilityTitleSuffix)}"
        )
    }

    /**
     * Navigation dismisses the dialog, and the toolbar action scrolls the form back to the top.
     */
    private fun setupToolbar(toolbar: MaterialToolbar) {
        setupToolbar(
            toolbar,
            getString(StringRes.screenTitle),
            { dismiss() },
            StringRes.toolbarAction,
            { binding?.scroll?.scrollTo(0, 0) }
        )
    }

    /**
     * Clears old error texts, then wires each field to a presenter update: first to Title, fourth
     * to UserName, third to PartnerName, second to Message and secondDropDown to Date. setForm
     * takes one argument here, unlike the calls with false used when values are pushed by code.
     */
    private fun setupFormListeners(formBinding: FormBinding) {
        clearFormErrors(formBinding)

        formBinding.firstEditText.onTextChanged = {
            presenter.setForm(EventForm.Title(it))
        }

        formBinding.fourthEditText.onTextChanged = {
            presenter.setForm(EventForm.UserName(it))
        }

        formBinding.thirdEditText.onTextChanged = {
            presenter.setForm(EventForm.PartnerName(it))
        }

        formBinding.secondEditText.onTextChanged = {
            presenter.setForm(EventForm.Message(it))
        }

        formBinding.secondDropDown.apply {
            // The picker starts from the stored wedding date converted to milliseconds, or from no
            // date when weddingDate is null.
            pickerMode =
                GPDropDownMode.Date(
                    2,
                    weddingDate?.let { TimeUnit.SECONDS.toMillis(it) }
                ) {
                    // The picker reports milliseconds, but weddingDate is kept in seconds. For
                    // example, 1_700_000_000_000 ms is stored as 1_700_000_000 s, and the value is
                    // multiplied back to milliseconds when the picker is rebuilt. The presenter
                    // receives the seconds too.
                    weddingDate = TimeUnit.MILLISECONDS.toSeconds(it)
                    presenter.setForm(EventForm.Date(weddingDate))
                }
        }
    }

    /**
     * Variant for couples without a website. The card shows a link-styled prompt, and checking it
     * opens the website dialog and unchecks the card again, so it ends up checked only through the
     * dialog's success callback.
     */
    private fun setupWeddingCardWithoutWebsite(cardView: SwitchCardView) {
        val ctx = ContextThemeWrapper(cardView.context, StyleRes.linkText)
        val textView = TextView(ctx).apply {
            text = getString(StringRes.createWebsitePrompt)
        }
        cardView.setContent(textView)
        cardView.onCheckedChanged = { isChecked ->
            if (!isChecked) {
                // Unchecking is reported to the presenter as excluding the website.
                presenter.setForm(EventForm.IncludeWeddingWebsite(isChecked), false)
            } else {
                showWeddingWebsiteDialog()
                cardView.cardChecked = false
            }
        }
        cardView.setSafeOnClickListener {
            showWeddingWebsiteDialog()
        }
    }

    private fun setupTemplateSave(binding: LinkCardBinding) {
        binding.templateSave.setSafeOnClickListener {
            context?.hideKeyboard(it)
            presenter.clearForm()
        }
        binding.announceSummary()
    }

    /**
     * Card for an existing website. The body prefers paymentSubtitle when it is non-empty and
     * otherwise uses subtitle; the title row is shown only when paymentSubtitle is null or empty.
     * Example: an empty paymentSubtitle gives subtitle as the body with a visible title, while a
     * non-empty one replaces the body and hides the title.
     */
    private fun setupWeddingWebsiteCard(
        cardView: SwitchCardView,
        title: String?,
        subtitle: String?,
        paymentSubtitle: String?
    ) {
        val contentView = TitleBodyView(cardView.context).apply {
            setTitle(title)
            setBody(paymentSubtitle?.takeIf { it.isNotEmpty() } ?: subtitle)
            viewBinding.tvTitle.visibleOrGone(paymentSubtitle.isNullOrEmpty())
        }
        cardView.setContent(contentView)
        // Each toggle is pushed to the presenter with the false flag and announced for
        // accessibility.
        cardView.onCheckedChanged = {
            presenter.setForm(EventForm.IncludeWeddingWebsite(it), false)
            cardView.announceCheckedState(it)
        }
        // Tapping anywhere on the card flips its checked state.
        cardView.setSafeOnClickListener { cardView.cardChecked = !cardView.cardChecked }
    }

    /**
     * Pushes both switch states into the presenter before wiring the RSVP card. It runs from
     * setupViews and again after bindInvitation has set up the wedding card. Only requestCard gets
     * its listener here; the wedding card's listener comes from one of the two wedding-card setup
     * methods.
     */
    private fun setupCards(switchGroup: SwitchCardsBinding) {
        presenter.setForm(
            EventForm.IncludeWeddingWebsite(switchGroup.weddingCard.cardChecked),
            false
        )
        presenter.setForm(
            EventForm.IncludeRsvp(switchGroup.requestCard.cardChecked),
            false
        )

        val requestCard = switchGroup.requestCard
        requestCard.onCheckedChanged = { isChecked ->
            presenter.setForm(EventForm.IncludeRsvp(isChecked), false)
            requestCard.announceCheckedState(isChecked)
        }
        requestCard.setSafeOnClickListener { requestCard.cardChecked = !requestCard.cardChecked }

        // Legacy invitations hide both cards and force them unchecked. This runs after the
        // presenter has been given the earlier states above.
        if (legacyInfoProvider?.isDismissible() == true) {
            switchGroup.weddingCard.gone()
            switchGroup.requestCard.gone()
            switchGroup.weddingCard.cardChecked = false
            switchGroup.requestCard.cardChecked = false
        }

        switchGroup.announceBothCards()
    }
    // endregion

    // region Binding
    private fun bindInvitation(invitationInfo: InvitationInfo) {
        // Stored before setupFormListeners runs, so the date picker it builds starts from the
        // loaded date.
        weddingDate = invitationInfo.invitation.weddingInfo.date

        binding?.let { binding ->
            binding.templateDropdown.root.setSafeOnClickListener { showTemplateSelector(presenter.getTemplates()) }

            binding.templateDropdown.templateName.text = invitationInfo.invitation.title.takeIf { it.isNotEmpty() }
                ?: getString(StringRes.defaultInvitationTitle)

            // With these callbacks detached, the text and checked states written below cannot
            // reach presenter.setForm through them. setupFormListeners and the card setups attach
            // new ones afterwards.
            binding.form.clearFormListeners()
            binding.cards.clearCardListeners()

            // A null or empty cover URL shows the placeholder image.
            invitationInfo.invitation.coverUrl
                .takeIf { !it.isNullOrEmpty() }
                ?.let { binding.image.loadUrl(it) }
                ?: binding.image.setImageResource(ResourceIdsC.coverPlaceholder)

            binding.form.firstEditText.text = invitationInfo.invitation.title
            binding.form.secondEditText.text = invitationInfo.invitation.message
            // The name fields are editable only while empty: a loaded name locks its field, and an
            // empty one stays editable.
            binding.form.fourthEditText.apply {
                text = invitationInfo.invitation.weddingInfo.userName
                isEnabled = text.isNullOrEmpty()
            }
            binding.form.thirdEditText.apply {
                text = invitationInfo.invitation.weddingInfo.partnerName
                isEnabled = text.isNullOrEmpty()
            }

            binding.form.eventSelector.visibleOrGone(showEventSelector)
            // Tapping the event dropdown opens a list built from this invitation's events.
            binding.form.eventSelector.pickerMode =
                GPDropDownMode.Custom {
                    showEventList(invitationInfo.eventList)
                }

            val locationDropDown = binding.form.thirdDropDown
            // Location is chosen through vendor search; the picked name fills the dropdown and is
            // sent to the presenter together with the vendor id.
            locationDropDown.pickerMode =
                GPDropDownMode.Custom {
                    openVendorSearch(toVendorSearchCategory(invitationInfo.vendorCategory)) { name, id ->
                        locationDropDown.text = name
                        presenter.setForm(EventForm.LocationAndVendor(name, id))
                    }
                }

            binding.form.thirdDropDown.text = invitationInfo.invitation.weddingInfo.location

            setupFormListeners(binding.form)
            binding.cards.weddingCard.apply {
                // Checked while the card listeners are detached. A null couplePath selects the
                // no-website variant; otherwise the card is built from path, couplePath and
                // premiumUrl.
                cardChecked = true
                val currentWebsite = invitationInfo.invitation.weddingInfo.website
                if (currentWebsite.couplePath == null) {
                    setupWeddingCardWithoutWebsite(cardView = this)
                } else {
                    setupWeddingWebsiteCard(
                        cardView = this,
                        currentWebsite.path,
                        currentWebsite.couplePath,
                        currentWebsite.premiumUrl
                    )
                }
            }
            // Running setupCards again pushes the wedding card's checked state to the presenter
            // and reapplies the legacy hiding.
            setupCards(binding.cards)
            bindInvitationInfo(invitationInfo)
        }
        // Reset after binding, so no event is marked as selected in the next event list unless
        // onEventSelected sets one.
        selectedEventId = -1
    }

    private fun bindInvitationInfo(invitationInfo: InvitationInfo) {
        val invitation = invitationInfo.invitation
        // The loaded values are pushed to the presenter without enabling the save link because the text
        // listeners were detached while the fields were being filled.
        presenter.setForm(EventForm.Title(invitation.title), false)
        presenter.setForm(EventForm.Message(invitation.message), false)
        val weddingInfo = invitation.weddingInfo
        presenter.setForm(EventForm.UserName(weddingInfo.userName), false)
        presenter.setForm(EventForm.PartnerName(weddingInfo.partnerName), false)
        presenter.setForm(EventForm.LocationAndVendor(weddingInfo.location, null), false)

        // Looks up the invitation's event in the list. When it is found, the presenter moves to it
        // and the dropdown shows its title; otherwise the selector keeps its earlier text.
        invitationInfo.eventList
            .firstOrNull { it.id == invitationInfo.invitation.eventId }
            ?.let { event ->
                presenter.navigateToEvent(event.id)
                binding?.form?.eventSelector?.text = event.title
            }
    }

    /**
     * Records the chosen event so that showEventList can mark it as selected next time.
     */
    private fun onEventSelected(event: InvitationInfo.Event) {
        binding?.form?.eventSelector?.text = event.title
        selectedEventId = event.id
    }

    /**
     * A template is marked selected when its id matches presenter.getTemplateId(). Both the action
     * and an item choice disable the save link. The action passes null to clear the template, and
     * an item whose id is not in templates also passes null.
     */
    private fun showTemplateSelector(templates: List<InvitationInfo.InvitationTemplate>) {
        TemplateSelectorDialogFragment
            .newInstance(
                title = getString(StringRes.templateSelectorTitle),
                subtitle = getString(StringRes.templateSelectorSubtitle),
                itemList = templates.map {
                    SelectorOptionItem(
                        id = it.id,
                        title = it.name,
                        isSelected = it.id == presenter.getTemplateId()
                    )
                },
                actionTextId = StringRes.templateSelectorAction,
                onActionClick = { dialog ->
                    presenter.showTemplate(null)
                    setSaveButtonEnabled(enabled = false)
                    dialog?.dismiss()
                },
                onItemSelected = { item ->
                    val selectedTemplate =
                        templates.firstOrNull { it.id == item.id }
                    presenter.showTemplate(selectedTemplate)
                    setSaveButtonEnabled(enabled = false)
                }
            )
            .show(childFragmentManager, TEMPLATE_SELECTOR_TAG)
    }

    /**
     * Passes the current name fields and date to the website dialog. isSameDate is true only when
     * weddingDate is non-null and equals the presenter's wedding date: both at 1_700_000_000 gives
     * true, while a newly picked date gives false.
     */
    private fun showWeddingWebsiteDialog() {
        val userName = binding?.form?.fourthEditText?.text
        val partnerName = binding?.form?.thirdEditText?.text
        val currentDate = weddingDate
        val isSameDate = currentDate != null && currentDate == presenter.getWeddingInfo()?.date
        val websitePath = presenter.getWeddingInfo()?.website?.path

        RsvpWebsiteDialogFragment
            .createInstance(userName, partnerName, currentDate, isSameDate, websitePath) { weddingWebsite ->
                presenter.getWeddingInfo()?.website = weddingWebsite
                binding?.cards?.weddingCard?.let {
                    setupWeddingWebsiteCard(
                        it,
                        weddingWebsite.path,
                        weddingWebsite.couplePath,
                        weddingWebsite.premiumUrl
                    )
                }
                // Checked once the website card's listener is set, so the presenter includes the
                // new website and the no-website listener does not open this dialog again.
                binding?.cards?.weddingCard?.cardChecked = true
                showSuccessSnackbar()
            }
            .show(childFragmentManager, RsvpWebsiteDialogFragment::class.java.simpleName)
    }

    /**
     * Only the selected id goes to the presenter; the dropdown text and selectedEventId change
     * only in onEventSelected.
     */
    private fun showEventList(events: List<InvitationInfo.Event>) {
        ListSelectorDialogFragment
            .newInstance(
                title = getString(StringRes.eventListTitle),
                itemList = events.map {
                    SelectorOptionItem(
                        id = it.id,
                        title = it.title,
                        isSelected = it.id == selectedEventId
                    )
                },
                onItemSelected = { selected ->
                    presenter.navigateToEvent(selected.id)
                }
            )
            .show(childFragmentManager, EVENT_LIST_TAG)
    }

    /**
     * Nothing is shown when the view is gone. The event name passed is the dropdown's current
     * text, or an empty string. On completion the sent callback runs first, then the close
     * callback, then the dialog dismisses.
     */
    private fun showSendInvitationDialog(
        sendInvitationInput: SendInvitationInput,
        weddingWebsite: WeddingWebsite
    ) {
        binding?.let {
            SendInvitationDialog
                .newInstance(
                    presenter.getTemplateId(),
                    sendInvitationInput,
                    binding?.form?.eventSelector?.text ?: "",
                    weddingWebsite
                ) {
                    onInvitationSentCallback?.invoke()
                    invokeCloseAndDismiss()
                }
                .show(childFragmentManager, SendInvitationDialog::class.java.simpleName)
        }
    }

    /**
     * Shown only while a context is attached; its single button just closes the alert.
     */
    private fun showNetworkErrorDialog() {
        context?.buildAlertDialog(
            message = StringRes.networkErrorMessage,
            positiveButton = AlertDialogButton(StringRes.accept) { dialog, _ -> dialog.dismiss() }
        )?.show()
    }

    /**
     * With hasFinished true, the saved mark shows, the save link is disabled and the title is
     * announced, and 3 seconds (3000 ms) later the save link reappears with both indicators
     * hidden. With false, only the saving indicator shows and the row root is announced.
     */
    private fun updateSaveState(hasFinished: Boolean) {
        binding?.templateDropdown?.apply {
            templateSave.invisible()
            templateSaved.visibleOrInvisible(hasFinished)
            templateSaving.visibleOrInvisible(!hasFinished)

            if (hasFinished) {
                setSaveButtonEnabled(false)
                announceWithSuffix(binding?.form?.firstEditText?.text)
                // Restores the save link once the saved indicator has been shown for a while
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        templateSaved.invisible()
                        templateSaving.invisible()
                        templateSave.visible()
                    },
                    TimeUnit.SECONDS.toMillis(3)
                )
            } else {
                announceRoot()
            }
        }
    }

    /**
     * Only sets the given view's bottom padding; it shares its name with the indicator overload
     * above.
     */
    private fun updateSaveState(loader: View, bottomPadding: Int) {
        loader.setPadding(0, 0, 0, bottomPadding)
    }

    /**
     * Enabled shows the save label in link style; disabled shows the saved label in the disabled
     * style, so the same view also serves as the saved confirmation. The description is announced
     * again after each change.
     */
    private fun setSaveButtonEnabled(enabled: Boolean) {
        binding?.templateDropdown?.apply {
            val activeStringRes =
                if (enabled) {
                    StringRes.saveTemplateLabel
                } else {
                    StringRes.templateSavedLabel
                }
            templateSave.setText(activeStringRes)
            templateSave.isEnabled = enabled
            val resStyle = if (enabled) {
                StyleRes.linkText
            } else {
                StyleRes.linkTextDisabled
            }
            ViewUtils.setTextAppearance(templateSave, resStyle)
            announceDescription()
        }
    }

    /**
     * Called from setupFormListeners, so each bind starts with no field errors showing.
     */
    private fun clearFormErrors(formBinding: FormBinding) {
        formBinding.firstEditText.error = null
        formBinding.fourthEditText.error = null
        formBinding.thirdEditText.error = null
        formBinding.eventSelector.error = null
        formBinding.secondDropDown.error = null
        formBinding.thirdDropDown.error = null
        formBinding.secondEditText.error = null
    }

    /**
     * Called before vendor search opens, so no form field keeps focus.
     */
    private fun clearFormFocus() {
        binding?.form?.let {
            it.firstEditText.clearFocus()
            it.fourthEditText.clearFocus()
            it.thirdEditText.clearFocus()
            it.eventSelector.clearFocus()
            it.secondDropDown.clearFocus()
            it.thirdDropDown.clearFocus()
            it.secondEditText.clearFocus()
        }
    }

    /**
     * Collapses the app bar without animation, then scrolls. Without toBottom, the target y is the
     * view's bottom plus the bottom card's height: a view bottom of 800 px with a 200 px card
     * scrolls to 1000, and with no binding the card adds 0.
     */
    private fun NestedScrollView.scrollToView(view: View, toBottom: Boolean = false, requestFocus: Boolean = false) {
        binding?.appBar?.setExpanded(false, false)
        if (toBottom) {
            fullScroll(130)
        } else {
            scrollTo(0, view.bottom + (binding?.bottomCard?.height ?: 0))
        }
        if (requestFocus) {
            view.requestFocus()
        }
    }

    /**
     * Error-styled snackbar anchored on the root view; without a view, nothing is shown.
     */
    private fun showSnackbar(titleResId: Int) {
        binding?.root?.let {
            it.customSnackbar(
                getString(titleResId),
                ResourceIdsA.snackbarText,
                ResourceIdsA.errorBackground
            )?.show()
        }
    }

    /**
     * Success-styled snackbar with an icon, shown after the website dialog reports a new website.
     */
    private fun showSuccessSnackbar() {
        customSnackbar(
            getString(StringRes.websiteCreatedMessage),
            ResourceIdsA.snackbarText,
            ResourceIdsA.successBackground,
            leftIcon = ResourceIdsC.successIcon
        )?.show()
    }

    /**
     * Picking a vendor goes through VendorSelectionHandler with the same callback. Adding a new
     * vendor dismisses the search and calls the callback with the returned id as its first
     * argument and an empty string as its second.
     */
    private fun openVendorSearch(
        vendorCategory: VendorSearchCategory,
        onLocationSelected: (String, String?) -> Unit
    ) {
        clearFormFocus()
        VendorSearchDialog
            .create(
                vendorCategory,
                StringRes.vendorSearchTitle,
                StringRes.vendorSearchButton,
                StringRes.vendorSearchNoResultsButton,
                StringRes.vendorSearchNoResultsTitle,
                false
            )
            .apply {
                setVendorSelectedCallback(VendorSelectionHandler(this, onLocationSelected))
                setAddVendorSuccessCallback { id ->
                    dismiss()
                    onLocationSelected(id, "")
                }
            }
            .show(
                childFragmentManager,
                VendorSearchDialog::class.java.simpleName
            )
    }

    /**
     * A null category id becomes -1.
     */
    private fun toVendorSearchCategory(vendorCategory: InvitationInfo.VendorCategory): VendorSearchCategory =
        VendorSearchCategory(vendorCategory.id ?: -1, vendorCategory.title)

    /**
     * Only the four text fields lose their callbacks; the dropdowns keep their picker modes, which
     * bindInvitation and setupFormListeners overwrite.
     */
    private fun FormBinding.clearFormListeners() {
        firstEditText.onTextChanged = null
        fourthEditText.onTextChanged = null
        thirdEditText.onTextChanged = null
        secondEditText.onTextChanged = null
    }

    /**
     * Detaching both switch listeners lets checked states be set without notifying the presenter.
     */
    private fun SwitchCardsBinding.clearCardListeners() {
        weddingCard.onCheckedChanged = null
        requestCard.onCheckedChanged = null
    }

    /**
     * The chosen file is shown through Uri.fromFile, posted to the image view's message queue,
     * while the presenter receives the file at once. Picker errors show the generic error
     * snackbar.
     */
    private fun setupImagePicker() {
        photoPicker.setOnImageSelected { file ->
            binding?.image?.post {
                binding?.image?.setImageURI(Uri.fromFile(file))
            }
            presenter.showImage(file)
        }

        photoPicker.setOnError {
            showSnackbar(StringRes.genericError)
        }
    }

    private fun observeViewState() {
        // Content values go to handleViewEvent and make the bottom card visible unless the value
        // is ToggleEnabled; errors go to handleError. Loading shows the loader and hides the form
        // and bottom card, and any other state reverses the first two. Example: Loading then
        // Content(InvitationReady) ends with the loader gone and the form and bottom card visible.
        presenter.getViewState().observe(this) { viewState ->
            if (viewState is ViewState.Content<*>) {
                val value = viewState.value
                handleViewEvent(value)
                if (value !is InvitationAction.ToggleEnabled) {
                    binding?.bottomCard?.visible()
                }
            } else if (viewState is ViewState.Error<*>) {
                handleError(viewState.error)
            }
            binding?.loadingView?.visibleOrGone(viewState is ViewState.Loading)
            binding?.formScroll?.visibleOrGone(viewState !is ViewState.Loading)
            if (viewState is ViewState.Loading) {
                binding?.bottomCard?.gone()
            }
        }

        // Each event's payload is taken through handle. A true wedding, guest or website update
        // calls presenter.dismiss(), as onViewCreated does.
        sharedViewModel.weddingUpdatedEvent.observe(this) { event ->
            event?.handle { updated -> if (updated) presenter.dismiss() }
        }
        sharedViewModel.guestsUpdatedEvent.observe(this) { event ->
            event?.handle { updated -> if (updated) presenter.dismiss() }
        }
        // Link, share and open-app events start the delivered intent directly from this fragment.
        sharedViewModel.openLinkEvent.observe(this) { event ->
            event?.handle { intent -> startActivity(intent) }
        }
        sharedViewModel.shareEvent.observe(this) { event ->
            event?.handle { intent -> startActivity(intent) }
        }
        sharedViewModel.openAppEvent.observe(this) { event ->
            event?.handle { intent -> startActivity(intent) }
        }
        sharedViewModel.websiteUpdatedEvent.observe(this) { event ->
            event?.handle { updated -> if (updated) presenter.dismiss() }
        }
    }

    /**
     * The close callback runs before the dialog dismisses.
     */
    private fun invokeCloseAndDismiss() {
        onCloseCallback?.invoke()
        dismiss()
    }
    // endregion
}
