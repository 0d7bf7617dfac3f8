/*
 * Loads the share countdown through a use case inside viewModelScope and publishes Loading, then
 * Content or Error, on state; retry reloads. After a successful load, the entity's tracking info,
 * if present, is turned into an analytics event. A non-empty script from that event is sent to the
 * web-view tracker.
 */
package home.pellarex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.convert
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.planner.multi.home.presentation.dialogs.pellarex.model.ShareCountdown
import usecase2.ShareCountdownUseCase
import app.state4.ShareCountdownState
import com.bravatec.android.lib.base.classes.ErrorResponse

class ShareCountdownViewModelImpl(
    private val getShareCountdownUC: ShareCountdownUseCase,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), ShareCountdownViewModel {

    override val state: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun loadShareCountdown() {
        state.postValue(ViewState.Loading)
        viewModelScope.launch {
            // runCatching wraps both the use case call and the tracking, so an exception thrown
            // while tracking posts Error even after Content was posted.
            runCatching {
                getShareCountdownUC(ShareCountdown::class).apply {
                    state.postValue(ViewState.Content(ShareCountdownState.Active(this)))
                    trackShareCountdown(this)
                }
            }.getOrElse {
                state.postValue(ViewState.Error(ErrorResponse.Unexpected(it)))
            }
        }
    }

    override fun retry() {
        loadShareCountdown()
    }

    private fun trackShareCountdown(shareCountdown: ShareCountdown) {
        // Nothing is tracked when the tracking info, the converted event or its script is null, or
        // when the script is empty.
        shareCountdown.trackingInfo?.convert(GoogleAnalyticsEvent::class)?.javascript?.takeIf { it.isNotEmpty() }
            ?.run { analyticsUtils.trackInWebView(this) }
    }
}
