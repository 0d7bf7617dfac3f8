package home.pellarex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.convert
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.planner.multi.home.presentation.dialogs.pellarex.model.PellaRex
import usecase2.PellaRexUseCase
import app.state4.PellaRexState
import com.bravatec.android.lib.base.classes.ErrorResponse

class PellaRexViewModelImpl(
    private val getPellaRexUC: PellaRexUseCase,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), PellaRexViewModel {

    override val state: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun loadPellaRex() {
        // Loading is posted before the coroutine starts, so observers see it before any result.
        state.postValue(ViewState.Loading)
        viewModelScope.launch {
            // Any exception from the use case or from tracking ends in the generic error state.
            runCatching {
                getPellaRexUC(PellaRex::class).apply {
                    // Content is posted before tracking, so a tracking failure can still post
                    // Error after Loaded.
                    state.postValue(ViewState.Content(PellaRexState.Active(this)))
                    trackPellaRex(this)
                }
            }.getOrElse {
                state.postValue(ViewState.Error(ErrorResponse.Unexpected(it)))
            }
        }
    }

    /**
     * Retrying repeats the full load, posting Loading again.
     */
    override fun retry() {
        loadPellaRex()
    }

    private fun trackPellaRex(pellaRex: PellaRex) {
        // Tracks only when the converted event has a non-empty script; a null at any step skips
        // tracking.
        pellaRex.trackingInfo?.convert(GoogleAnalyticsEvent::class)?.javascript?.takeIf { it.isNotEmpty() }
            ?.run { analyticsUtils.trackInWebView(this) }
    }
}
