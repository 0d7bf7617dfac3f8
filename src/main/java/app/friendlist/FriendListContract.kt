/*
 * Triggers loading of friends and exposes the screen state as LiveData.
 */
package app.friendlist

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface FriendListContract {
    fun loadFriends()
    fun getViewState(): LiveData<ViewState>
}
