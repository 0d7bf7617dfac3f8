/*
 * Contract for a messages screen, shaped like FavouritesView: position lookup with a count, list
 * or empty display, and link opening.
 */
package providers.ui

import net.wellavik.launcher.presentation.screens.providers.messages.model.MessageGroup

interface MessagesView {

    fun openUrl(url: String?)

    fun showEmpty()
    fun getMessage(position: Int): MessageGroup.Message?
    fun getCount(): Int

    fun showList()
    fun onCleared()
}
