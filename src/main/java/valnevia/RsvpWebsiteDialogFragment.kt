/*
 * Collects two names, an optional date and a URL slug in a dialog, then asks the view model to
 * create a website and hands the result to a caller-supplied callback. createInstance fills the
 * private fields, and onViewCreated copies them into the view model before the fields are set up,
 * because setup reads the title and slug back from it. Each name edit rewrites the URL field from
 * the view model. The toolbar's create action validates the form and calls createWebsite.
 * observeViewModel turns view states into loading, error or success handling, and success
 * dismisses the dialog.
 */
package valnevia

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bravatec.android.lib.android.extensions.closeKeyboard
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import app.binding4.DropDownFormBinding
import app.dialog2.ToolbarDialogFragment
import app.outcome.Outcome
import app.outcome.WebsiteState
import app.resources.R
import app.website.presentation.WebsiteView
import app.website.presentation.WebsiteViewModel
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingWebsite
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class RsvpWebsiteDialogFragment : ToolbarDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access goes through
     * a safe call.
     */
    private var binding: DropDownFormBinding? = null

    private var userName: String? = null

    private var partnerName: String? = null

    /**
     * Held in seconds; the date picker gets it converted to milliseconds.
     */
    private var weddingDate: Long? = null

    private var hideWeddingDate: Boolean = false

    private var websitePath: String? = null

    private var onWebsiteCreated: ((WeddingWebsite) -> Unit)? = null

    private val viewModel: WebsiteView by viewModel<WebsiteViewModel>()

    /**
     * Holds the appBar of whatever binding existed at first read, and keeps that value after the
     * binding is cleared.
     */
    private val cachedAppBarLayout by lazy { binding?.appBar }

    override fun shouldExpandAppBar() = draggable

    private var draggable: Boolean = false

    private fun hideKeyboard() {
        context?.closeKeyboard()
    }

    /**
     * URL failures mark the URL field, unexpected failures show a snackbar, and every other
     * throwable goes to the connection error view.
     */
    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is Outcome.UrlFailure -> binding?.inputThird?.error = getString(R.string.website_url_error)
            is Outcome.UnexpectedFailure -> showMessage(R.string.generic_error)
            else -> {
                // Only ErrorResponse.NoInternet counts as no internet; any other throwable is
                // reported as a failure with internet available.
                val showNoInternet = (throwable is ErrorResponse.NoInternet)
                val nativeErrorMessage = ErrorTrackingFormatter().formatNativeErrorMessage(
                    hasInternet = !showNoInternet,
                    currentClass = "ValneViaDialogFragment",
                    description = null,
                )

                binding?.connectionError?.showError(showNoInternet, nativeErrorMessage)
            }
        }
    }

    private fun observeViewModel() {
        // Every emission first hides the connection error, so an old error never stays visible
        // under a new state, and the spinner shows only while the state is Loading.
        viewModel.getViewState().observe(this) { viewState ->
            binding?.loading?.visibleOrGone(viewState is ViewState.Loading)
            binding?.connectionError?.hide()
            when (viewState) {
                is ViewState.Content<*> -> {
                    // Only WebsiteState payloads are acted on; other content values are ignored.
                    when (val event = viewState.value) {
                        is WebsiteState -> dispatchEvent(event)
                    }
                }

                is ViewState.Error<*> -> {
                    handleError(viewState.error)
                }

                else -> { }
            }
        }
    }

    private fun showMessage(titleResId: Int) {
        binding
            ?.root
            ?.customSnackbar(
                getString(titleResId),
                R.color.snackbar_text,
                R.color.snackbar_background,
            )?.show()
    }

    private fun validateUrlFormat(text: GPEditText): Boolean {
        // Requires one or more letters, digits, underscores or hyphens, so "anna-and-ben" passes
        // while "anna&ben" or an empty or null text fails.
        val continueValid = (text.text ?: "").matches("^[a-zA-Z0-9_-]+$".toRegex())
        if (!continueValid) text.error = getString(R.string.website_url_format_error)

        return continueValid
    }

    /**
     * Passes whenever the picker is hidden; when it is visible the result is whether it has text.
     * With showError false an empty visible picker returns false without setting an error.
     */
    private fun validateDate(dropDown: GPDropDown, showError: Boolean = true): Boolean {
        val pickerAvailable = dropDown.isVisible
        val hasContent = !dropDown.text.isNullOrEmpty()

        return if (pickerAvailable && !hasContent && showError) {
            dropDown.error = getString(R.string.wedding_date_required)
            false
        } else {
            if (pickerAvailable) hasContent else true
        }
    }

    private fun validateNotEmpty(text: GPEditText): Boolean {
        val isValid = text.text.isNullOrEmpty().not()
        if (isValid.not()) text.error = getString(R.string.required_field_error)

        return isValid
    }

    private fun fillDefaultUrl(text: GPEditText) {
        // Builds the slug from the view model's title and slug, for example "Anna Lee" and "Ben"
        // give "anna-lee-and-ben". Only spaces are replaced, so other characters can still fail
        // validateUrlFormat.
        text.text =
            "${viewModel.getTitle()}-and-${viewModel.getSlug()}".lowercase(Locale.ROOT).replace(' ', '-')
    }

    private fun handleSuccess(event: WebsiteState.WebsiteLoaded) {
        // Dismisses before invoking the callback, so the caller receives the website after the
        // dialog has started closing.
        dismiss()
        onWebsiteCreated?.invoke(event.websiteInfo)
    }

    private fun dispatchEvent(event: WebsiteState) {
        when (event) {
            is WebsiteState.WebsiteLoaded -> handleSuccess(event)
        }
    }

    private fun setupDatePicker(dropDown: GPDropDown) {
        dropDown.visibleOrGone(hideWeddingDate.not())
        // The stored date goes from seconds to milliseconds for display, and a picked date goes
        // from milliseconds back to seconds; 1_700_000_000 becomes 1_700_000_000_000.
        dropDown.pickerMode =
            GPDropDownMode.Date(
                format = 2,
                selectedDate = weddingDate?.run(TimeUnit.SECONDS::toMillis),
                onDateSelected = { viewModel.setWebsiteId(TimeUnit.MILLISECONDS.toSeconds(it)) }
            )
    }

    private fun setupPartnerNameField(text: GPEditText) {
        text.text = viewModel.getSlug()
        // Each edit updates the slug and regenerates the URL, replacing anything typed into the
        // URL field.
        text.onTextChanged = {
            viewModel.setSlug(it)

            binding?.inputThird?.apply { fillDefaultUrl(this) }
        }
    }

    private fun setupToolbar(binding: DropDownFormBinding) {
        with(binding.toolbar) {
            setupToolbar(
                this,
                null,
                onBackClick = { dismiss() }
            )
            setSafeOnMenuItemClickListener {
                // Returns true for the create item so the click counts as handled; other items
                // fall through with false.
                when (it?.itemId) {
                    R.id.action_create -> {
                        hideKeyboard()

                        // Validation stops at the first invalid field
                        if (validateNotEmpty(binding.input) &&
                            validateNotEmpty(binding.inputSecond) &&
                            validateDate(binding.dropDown) &&
                            validateUrlFormat(binding.inputThird)
                        ) {
                            // The outcome comes back through the view state observed in
                            // observeViewModel, not as a return value.
                            viewModel.createWebsite()
                        }
                        true
                    }

                    else -> false
                }
            }
        }
    }

    private fun setupViews(binding: DropDownFormBinding) {
        // The URL field is set up after the name fields, and its default is built from view model
        // values seeded in onViewCreated.
        setupToolbar(binding)

        with(binding) {
            setupUserNameField(input)
            setupPartnerNameField(inputSecond)
            setupDatePicker(dropDown)
            setupUrlField(inputThird)
            connectionError.bindLifecycle(viewModel, this@RsvpWebsiteDialogFragment)
        }
    }

    private fun setupUrlField(text: GPEditText) {
        text.topLabel = websitePath
        // Edits of the URL text are passed to setLanguage.
        text.onTextChanged = {
            viewModel.setLanguage(it)
        }
        // Gives the field an initial slug built from the seeded names.
        fillDefaultUrl(text)
    }

    private fun setupUserNameField(text: GPEditText) {
        text.text = viewModel.getTitle()
        text.onTextChanged = {
            viewModel.setTitle(it)

            binding?.inputThird?.apply { fillDefaultUrl(this) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = DropDownFormBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        // Dropping the binding here lets later callbacks find null instead of touching destroyed
        // views.
        binding = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Closes any open keyboard whenever the dialog goes away, whatever path led to the
        // dismissal.
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setupViews, because the field setup reads getTitle and getSlug.
        with(viewModel) {
            setTitle(userName.orEmpty())
            setSlug(partnerName.orEmpty())
            // A null date is passed through unchanged.
            setWebsiteId(weddingDate)
        }

        binding?.apply { setupViews(this) }
        observeViewModel()
    }

    override fun getAppBarLayout() = cachedAppBarLayout

    companion object {
        /**
         * Assigns plain fields on the new instance rather than a Bundle, so the values exist only
         * on this object.
         */
        fun createInstance(
            userName: String?,
            partnerName: String?,
            weddingDate: Long?,
            hideWeddingDate: Boolean,
            websitePath: String?,
            onWebsiteCreatedSuccess: (WeddingWebsite) -> Unit,
        ): RsvpWebsiteDialogFragment = RsvpWebsiteDialogFragment().apply {
            this.userName = userName
            this.partnerName = partnerName
            this.weddingDate = weddingDate
            this.hideWeddingDate = hideWeddingDate
            this.websitePath = websitePath
            this.onWebsiteCreated = onWebsiteCreatedSuccess
        }
    }
}
