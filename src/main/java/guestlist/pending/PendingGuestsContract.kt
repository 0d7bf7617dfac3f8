/*
 * Declares the actions a pending-guests screen can ask for, the set of guests already handled, and
 * the view state it observes.
 */
package guestlist.pending

import androidx.lifecycle.LiveData
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState

interface PendingGuestsContract : BaseView {

  fun loadPendingGuests()
  fun confirmGuest(guestId: Int)
  fun confirmGuests(guestIdList: List<Int>)
  fun getProcessedGuestIds(): Set<Int>
  fun ignoreGuest(guestId: Int)
  fun getViewState(): LiveData<ViewState>
}
