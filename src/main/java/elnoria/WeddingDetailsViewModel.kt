/*
 * Loads and saves the guest's wedding details and publishes each step as a ViewState on one
 * LiveData. Both calls first set Loading, run the request on ioScheduler, map any error to a
 * Failure, turn the Result into Error or Content, and set that value on mainScheduler. saveInfo
 * sends whatever weddingDetailsInfo holds; while it is null, the state stays at Loading.
 * Subscriptions are collected in disposables and cleared in onCleared.
 */
package elnoria

import androidx.lifecycle.ViewModel

import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toString

import guestlayerstate.WeddingDetailsError
import guestlayerstate.WeddingDetailsState

import net.wellavik.core.domain.guest.domain.entities.inputs.WeddingDetailsInfoInput
import net.wellavik.launcher.presentation.homescreen.dialog.elnoria.model.WeddingDetailsInfo


import getinfo.ProfileSource

import talverel.ProfileCache

import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.kotlin.addTo

class WeddingDetailsViewModel(
    private val getInfoUC: ProfileSource,
    private val saveInfoUC: ProfileCache,
) : ViewModel(), WeddingDetailsContract, RxSubscriber by RxSubscriberImpl() {

    /**
     * lazy creates one LiveData on first access, and every setValue call below writes to it.
     */
    override val state by lazy { ViewStateLiveDataFactory.instance() }

    override var weddingDetailsInfo: WeddingDetailsInfo? = null

    override fun onCleared() {
        // Disposing pending subscriptions stops results from being set after the ViewModel is
        // gone.
        disposables.clear()
        super.onCleared()
    }

    // Formats a timestamp given in seconds as yyyy-MM-dd.
    fun Long.toDateString(): String =
        Date(TimeUnit.SECONDS.toMillis(this)).toString("yyyy-MM-dd")

    override fun saveInfo() {
        // setValue must run on the main thread, so saveInfo must be called there, and results are
        // set after observeOn(mainScheduler).
        state.setValue(ViewState.Loading)

        weddingDetailsInfo?.let {
            // weddingDate is read as seconds, so 86400 becomes 86,400,000 ms before formatting.
            saveInfoUC.save(
                WeddingDetailsInfoInput(
                    it.cityId,
                    it.countryId,
                    it.weddingDate?.toDateString(),
                    it.phone,
                )
            )
                .onErrorResumeNext(SaveInfoErrorMapper.instance)
                .subscribeOn(ioScheduler)
                .map(SaveResultMapper.instance)
                .observeOn(mainScheduler)
                .subscribe(state::setValue)
                .addTo(disposables)
        }
    }

    override fun loadWeddingDetailsInfo() {
        state.setValue(ViewState.Loading)

        getInfoUC.invoke(WeddingDetailsInfo::class)
            .onErrorResumeNext(GetInfoErrorMapper.instance)
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Failure -> ViewState.Error(WeddingDetailsError.LoadInfoError())
                    is Success -> {
                        // The info is stored before the country check, so even info without a
                        // country is kept and would be sent by saveInfo.
                        weddingDetailsInfo = it.value
                        // Info without a country is treated as a load error.
                        if (weddingDetailsInfo?.countryId == null) {
                            ViewState.Error(WeddingDetailsError.LoadInfoError())
                        } else {
                            ViewState.Content(WeddingDetailsState.InfoLoaded(it.value))
                        }
                    }
                }
            }
            .observeOn(mainScheduler)
            .subscribe {
                state.setValue(it)
            }
            .addTo(disposables)
    }
}
