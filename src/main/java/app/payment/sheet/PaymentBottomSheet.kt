/*
 * Shows a bottom sheet that the user cannot cancel, where they enter card details to pay a
 * formatted amount to a named receiver in a conversation. newInstance stores the ids and display
 * texts in the fragment arguments and keeps the onPaid callback in a field, and the view model is
 * built from those ids. The pay button either hands the card params to the view model or shows the
 * first invalid card field. The view model's viewStates drive button enablement, progress, error
 * text and alerts, and a MessageReceived state passes the message to onPaid and closes the sheet.
 */
package app.payment.sheet

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.StripeEditText
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.ProgressGravity
import com.bravatec.android.lib.android.extensions.adjustHeight
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.hideProgress
import com.bravatec.android.lib.android.extensions.prepareBottomSheet
import com.bravatec.android.lib.android.extensions.showProgress
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.decodeUrl
import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.ui.binding.PaymentSheetBinding
import conversation.state.ConversationState
import inbox.R
import inbox.payment.PaymentActions
import inbox.payment.PaymentError
import inbox.payment.PaymentViewModel
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentBottomSheet : BottomSheetDialogFragment(), UserPaymentAccessible {
    /**
     * Read from the arguments newInstance sets, so a sheet the system recreates keeps them.
     */
    private val conversationId: Int get() = requireArguments().getInt(CONVERSATION_ID)
    private val paymentId: Int get() = requireArguments().getInt(PAYMENT_ID)

    private val receiverName: String get() = requireArguments().getString(RECEIVER_NAME).orEmpty()
    private val formattedAmount: String get() = requireArguments().getString(FORMATTED_AMOUNT).orEmpty()
    /**
     * Assigned only inside newInstance, so a sheet built any other way throws
     * UninitializedPropertyAccessException when render reaches MessageReceived.
     */
    private lateinit var onPaid: (ConversationResponse.Message) -> Unit

    /**
     * Non-null only between onCreateView and onDestroyView, so every later use goes through a safe
     * call and does nothing once the view is gone.
     */
    override var viewBinding: PaymentSheetBinding? = null
    private val chatService: UrlConfig by inject()
    private val string: CookieStore by inject()
    /**
     * Built lazily on first access, from the conversationId and paymentId in the arguments.
     */
    private val viewModel: PaymentActions by viewModel<PaymentViewModel> { parametersOf(conversationId, paymentId) }

    companion object {
        private const val CONVERSATION_ID = "conversationId"
        private const val PAYMENT_ID = "paymentId"
        private const val RECEIVER_NAME = "receiverName"
        private const val FORMATTED_AMOUNT = "formattedAmount"

        fun newInstance(
            conversationId: Int,
            paymentId: Int,
            receiverName: String,
            formattedAmount: String,
            onPaid: (ConversationResponse.Message) -> Unit
        ): PaymentBottomSheet = PaymentBottomSheet().apply {
            // Keys match the companion constants the property getters read, so each getter returns
            // exactly the value passed here, or 0 or an empty string if the key is missing.
            arguments = bundleOf(
                CONVERSATION_ID to conversationId,
                PAYMENT_ID to paymentId,
                RECEIVER_NAME to receiverName,
                FORMATTED_AMOUNT to formattedAmount
            )
            this.onPaid = onPaid
        }
    }

    /**
     * Gives callers of this fragment its lifecycle-bound scope, so coroutines they launch are
     * cancelled when the fragment is destroyed.
     */
    override fun getCoroutineScope(): LifecycleCoroutineScope = lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, because the dialog is created after this and takes its theme from
        // the style set here.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PaymentSheetBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping destroyed views alive after its
        // view is torn down.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observing, because LiveData hands the current state to a new
        // observer at once and render expects configured views.
        dialog?.adjustHeight()
        viewBinding?.let { setupViews(it) }
        observeViewModel(viewModel)
    }

    private fun setupViews(binding: PaymentSheetBinding) = with(binding) {
        prepareBottomSheet(root, isDraggable = false, isHideable = false)
        // Together with the non-draggable, non-hideable sheet, this leaves dismiss in the
        // MessageReceived branch as the only way this code closes the sheet.
        isCancelable = false
        setupMessage(message)
        setupCardInput(cardInput)
        setupPayButton(actionButton)
        cardInput.prepareAccessibility(message)
    }

    private fun setupMessage(messageView: TextView) = with(messageView) {
        text = getString(R.string.m_chat_payment_message, formattedAmount, receiverName)
    }

    private fun setupCardInput(cardInput: CardInputWidget) = with(cardInput) {
        // Asks for a postal code without limiting it to the US ZIP format.
        usZipCodeRequired = false
        postalCodeRequired = true
        // Any edit in the card fields resets the error text to its default message
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                showErrorMessage(null)
            }
        }

        // One watcher instance serves all four fields, so typing in any of them resets the error
        // text.
        setCardNumberTextWatcher(watcher)
        setExpiryDateTextWatcher(watcher)
        setCvcNumberTextWatcher(watcher)
        setPostalCodeTextWatcher(watcher)
    }

    /**
     * Order is kept because toSet on a list gives an insertion-ordered set, so the caller's
     * firstOrNull picks in field order: with expiry and postal code both flagged, the set is
     * {InvalidExpiryDate, InvalidPostalCode} and the expiry error is the one shown.
     */
    private fun getInvalidFields(cardInput: CardInputWidget): Set<PaymentError> {
        val cardNumberError =
            PaymentError.InvalidCardNumber().takeIf { cardInput.findViewById<StripeEditText>(R.id.card_number_edit_text).shouldShowError }
        val expiryDateError =
            PaymentError.InvalidExpiryDate().takeIf { cardInput.findViewById<StripeEditText>(R.id.expiry_date_edit_text).shouldShowError }
        val cvcNumberError =
            PaymentError.InvalidCvc().takeIf { cardInput.findViewById<StripeEditText>(R.id.cvc_edit_text).shouldShowError }
        val postalCodeError =
            PaymentError.InvalidPostalCode().takeIf { cardInput.findViewById<StripeEditText>(R.id.postal_code_edit_text).shouldShowError }
        return listOfNotNull(cardNumberError, expiryDateError, cvcNumberError, postalCodeError).toSet()
    }

    private fun setupPayButton(button: Button) = with(button) {
        text = getString(R.string.m_chat_payment_cta, formattedAmount)
        setOnClickListener {
            // Only a Content state carries a value, so any other view state yields null and the
            // click falls through to card submission.
            val currentState = (viewModel.viewStates.value as? ViewState.Content<*>)?.value
            // In this state the button sends the typed message instead of submitting the card
            if (currentState is ConversationState.LoadingState) {
                viewBinding?.let {
                    viewModel.sendMessage(
                        it.messageInput.text?.toString() ?: return@setOnClickListener,
                        string.getCookieValue(chatService.webUrl(), "pt")?.decodeUrl()
                    )
                }
            } else {
                viewBinding?.let { binding ->
                    val paymentParams = binding.cardInput.cardParams
                    // cardParams is null while the widget input is incomplete or invalid. If no
                    // field reports shouldShowError either, the set is empty and the click changes
                    // nothing on screen.
                    when {
                        paymentParams != null -> viewModel.submitCard(paymentParams)
                        else -> getInvalidFields(binding.cardInput).firstOrNull()?.let {
                            showErrorMessage(it)
                        }
                    }
                }
            }
        }
    }

    private fun observeViewModel(viewModel: PaymentActions) = with(viewModel) {
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed, matching the time
        // viewBinding is set.
        viewStates.observe(viewLifecycleOwner) { viewState ->
            renderViewState(viewState)

            when (viewState) {
                is ViewState.Content<*> -> (viewState.value as? ConversationState)
                    ?.let { messageState ->
                        render(messageState)
                    }

                is ViewState.Error<*> -> showError(viewState.error)
                else -> Unit
            }
        }
    }

    private fun renderViewState(viewState: ViewState) {
        val emptyStates = listOf(
            ConversationState.RetryState,
            ConversationState.EmptyState
        )
        // A non-Content state or a non-ConversationState value gives null, which is not in
        // emptyStates, so the button is enabled. Only RetryState and EmptyState disable it.
        val isActionButtonEnabled = ((viewState as? ViewState.Content<*>)?.value as? ConversationState)
            .let { it !in emptyStates }
        viewBinding?.actionButton?.isEnabled = isActionButtonEnabled
    }

    private fun render(conversationState: ConversationState) = with(viewBinding) {
        // Every ConversationState that reaches render disables card entry, including states
        // matched by no branch below.
        viewBinding?.cardInput?.isEnabled = false
        when (conversationState) {
            is ConversationState.RetryState -> this?.actionButton?.run {
                showProgress(
                    getString(R.string.m_chat_payment_retry_cta),
                    textColors.defaultColor,
                    ProgressGravity.TEXT_START
                )
            }

            is ConversationState.LoadingState -> this?.actionButton?.hideProgress(
                getString(R.string.m_chat_payment_reduced_message, formattedAmount)
            )

            is ConversationState.EmptyState -> this?.let { binding ->
                binding.messageInput.isEnabled = false
                // EmptyState also disables the message input, turns the button into a white
                // spinner and reads the sending text out for accessibility.
                binding.actionButton.showProgress(tintColor = Color.WHITE)
                binding.actionButton.playAccessibilitySpeaker(getString(R.string.m_chat_payment_sending))
            }

            is ConversationState.MessageReceived -> {
                // The callback runs before dismiss, so the caller receives the message while the
                // sheet is still attached.
                onPaid(conversationState.message)
                dismiss()
            }

            else -> Unit
        }
    }

    private fun showError(error: Throwable?) {
        showErrorMessage(error)
        // The inline error text is always updated first. Only PaymentFailed and
        // ErrorResponse.Unexpected also open an alert, and only while the fragment has a context.
        when (error) {
            is PaymentError.PaymentFailed -> context?.let {
                it.buildAlertDialog(
                    message = R.string.m_chat_payment_error_alert,
                    positiveButton = AlertDialogButton(R.string.m_ok_message)
                )?.show()
            }

            is ErrorResponse.Unexpected -> context?.let {
                it.buildAlertDialog(
                    title = R.string.m_chat_cta_error_title,
                    message = R.string.m_chat_cta_error_default,
                    positiveButton = AlertDialogButton(R.string.m_ok_message)
                )?.show()
            }

            else -> Unit
        }
    }

    private fun showErrorMessage(error: Throwable?) {
        // A null error or any error type not listed here gets the default payment error string.
        // The card watcher relies on this to reset the text by passing null.
        val errorResId = when (error) {
            is PaymentError.InvalidCardNumber -> R.string.m_chat_payment_error_card_number_invalid
            is PaymentError.InvalidExpiryDate -> R.string.m_chat_payment_error_card_expiry_invalid
            is PaymentError.InvalidCvc -> R.string.m_chat_payment_error_is_needed_authentication
            is PaymentError.InvalidPostalCode -> R.string.m_chat_payment_error_postal_code_invalid
            else -> R.string.m_chat_payment_error
        }
        val errorMessage = getString(errorResId)
        // Card field errors use their own color, anything else the default one
        val colorTokenId = when (error) {
            is PaymentError.InvalidCardNumber,
            is PaymentError.InvalidCvc,
            is PaymentError.InvalidExpiryDate,
            is PaymentError.InvalidPostalCode -> {
                R.color.payment_field_error
            }

            else -> R.color.payment_default
        }
        // Text, color and content description are updated together, so what is spoken for
        // errorText always matches what is shown.
        viewBinding?.errorText?.let { errorText ->
            errorText.text = errorMessage
            errorText.setTextColor(errorText.context.color(colorTokenId))
            errorText.updateContentDescription(error)
        }
    }
}
