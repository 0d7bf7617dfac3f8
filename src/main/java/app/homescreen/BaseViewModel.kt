/*
 * Shared Android view model whose subscriptions go into one CompositeDisposable, disposed when the
 * model is cleared.
 */
package app.homescreen

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }
}
