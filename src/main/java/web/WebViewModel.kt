/*
 * Holds text LiveData for title, subtitle and description, plus one-shot Event signals for refresh
 * and URL requests that observers consume once.
 */
package web

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import livedata.Event

class WebViewModel(app: Application) : AndroidViewModel(app) {

    val app: Application = app
    val title: MutableLiveData<String> = MutableLiveData()
    val subtitle: MutableLiveData<String> = MutableLiveData()
    val description: MutableLiveData<String> = MutableLiveData()
    val refreshEvent = MutableLiveData<Event<Boolean>>()
    val urlEvent = MutableLiveData<Event<String>>()

    fun notifyRefresh() {
        refreshEvent.value = Event(true)
    }

    fun openUrl(url: String) {
        // Observers receive the URL first and then a refresh event, both posted on the calling
        // thread.
        urlEvent.value = Event(url)
        notifyRefresh()
    }

}
