/*
 * Defines what an event info screen exposes: one observable view state, plus analytics and form
 * loading.
 */
package app.eventinfo

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState

interface EventInfoContract : BaseView {

    fun getState(): LiveData<ViewState>

    fun loadEventAnalytics()

    fun loadEventForm()
}
