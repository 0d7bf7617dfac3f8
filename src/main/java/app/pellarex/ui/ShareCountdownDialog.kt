/*
 * Shows a shareable countdown in an expanding-toolbar dialog. It asks the view model to load the
 * countdown, then switches between the loading, error and content views from the view model's
 * state LiveData. Content fills the title, description and share button and stores the image URL
 * before requesting write permission. A click runs optional tracking JavaScript and shares
 * imageUri if one is set. viewBinding exists only between onCreateView and onDestroyView, so each
 * use of it is null-checked.
 */
package app.pellarex.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog2.ToolbarDialogFragment
import app.res.StringIds
import events.SharedEvents
import app.state4.ShareCountdownState
import app.ui.binding3.DetailScreenBinding
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.shareImage
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.convert
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import home.pellarex.ShareCountdownViewModel
import home.pellarex.ShareCountdownViewModelImpl
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareCountdownDialog : ToolbarDialogFragment(), ShareCountdownView {
    // region Properties
    private val analyticsUtils: AnalyticsUtils by inject()
    private val tracker: SharedEvents by inject()

    override var viewBinding: DetailScreenBinding? = null
    override var imageUri: Uri? = null
    override var countdownImageUrl: String? = null

    override fun shouldExpandAppBar(): Boolean = true
    /**
     * The value is resolved once, on first read, from whichever binding exists at that moment; a
     * binding created later does not replace it.
     */
    private val appBar: AppBarLayout? by lazy { viewBinding?.appBar }
    override fun getAppBarLayout(): AppBarLayout? = appBar
    private val viewModel: ShareCountdownViewModel by viewModel<ShareCountdownViewModelImpl>()

    // endregion

    // region Fragment methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = DetailScreenBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so requireNotNull only turns the nullable
        // property into a non-null root.
        return requireNotNull(viewBinding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.let {
            setupToolbar(it)
        }

        // The observers are registered before the load starts, so states posted by
        // loadShareCountdown reach them.
        observeViewModel()
        viewModel.loadShareCountdown()
    }

    override fun onDestroyView() {
        // The binding is cleared before super so that it does not outlive the view; later ?.
        // accesses then do nothing.
        viewBinding = null
        super.onDestroyView()
    }

    // endregion

    // region Private methods
    private fun setupToolbar(viewBinding: DetailScreenBinding) {
        viewBinding.toolbar.configureToolbarWithDefaults(onBackClick = { dismiss() })
        viewBinding.errorView.bindLifecycle(viewModel, this)
    }

    private fun renderState(state: ShareCountdownState) {
        // Only Active is handled, so any other ShareCountdownState renders nothing.
        when (state) {
            is ShareCountdownState.Active -> {
                viewBinding?.let { binding ->
                    val shareCountdown = state.shareCountdown
                    setToolbarTitle(shareCountdown.title)
                    binding.title.text = shareCountdown.description
                    // The dots are shown while both image views stay hidden.
                    binding.dots.visible()
                    binding.image.gone()
                    binding.imageError.gone()
                    countdownImageUrl = shareCountdown.countdownImageUrl
                    // This runs after countdownImageUrl is stored, so the URL is already set when
                    // permission is requested.
                    requestWritePermission()
                    trackScreenView(this)
                    binding.button.apply {
                        // The button starts disabled, and nothing in this method enables it.
                        componentEnabled = false
                        shareCountdown.button?.title?.let { text = it }
                        setSafeOnClickListener {
                            // The tracking params become a GoogleAnalyticsEvent, and its
                            // javascript is sent only when it is non-null and non-empty; sharing
                            // happens either way.
                            shareCountdown.button?.trackingParams?.convert(GoogleAnalyticsEvent::class)
                                ?.javascript
                                ?.takeIf { it.isNotEmpty() }
                                ?.let {
                                    analyticsUtils.trackInWebView(it)
                                }
                            onShareClicked()
                        }
                    }
                }
            }
        }
    }

    private fun onShareClicked() {
        // While imageUri is still null, a click shares nothing.
        imageUri?.let {
            shareImage(getString(StringIds.shareImageTitle), it)
        }
    }

    private fun showErrorMessage(error: Throwable) {
        // The first argument is true for every error except NoInternet, and the class's simple
        // name identifies the screen in the tracking text.
        val toolbarText = ErrorTrackingFormatter().formatNativeErrorMessage(
            error !is ErrorResponse.NoInternet,
            ShareCountdownDialog::class.java.simpleName,
            null
        )

        viewBinding?.errorView?.let {
            it.showError(
                noInternet = error is ErrorResponse.NoInternet,
                trackingInfo = toolbarText
            )
            // The connection-error announcement is spoken for every error, not only network ones.
            it.playAccessibilitySpeaker(
                getString(StringIds.connectionErrorAnnouncement)
            )
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            viewBinding?.loadingView?.visibleOrGone(state is ViewState.Loading)
            viewBinding?.errorView?.visibleOrGone(state is ViewState.Error<*>)
            viewBinding?.contentView?.visibleOrGone(
                state !is ViewState.Loading &&
                    state !is ViewState.Error<*>
            )

            when (state) {
                is ViewState.Content<*> -> {
                    (state.value as? ShareCountdownState)?.let {
                        renderState(it)
                    }
                }
                is ViewState.Error<*> -> {
                    showErrorMessage(state.error)
                }
                else -> {}
            }
        }
        // A true value tracks the dismissal without closing the dialog; a false value closes it.
        tracker.toggleEvents.observe(viewLifecycleOwner) { event ->
            event?.handle { isAdded ->
                if (isAdded) {
                    trackDismiss(this)
                } else {
                    dismiss()
                }
            }
        }
    }
    // endregion
}
