package app.vendors.ui

import android.view.View
import android.widget.TextView
import app.resources.AppStrings
import app.resources.ResourceIds
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import providers.ui.VendorsView
import session.UserProvider

/**
 * The vendors list's header row (layout vendors_header): how many vendors the search found. The
 * session, market and announcement values are the ones the list was built with.
 */
class HeaderBinder(
    private val vendorsPresenter: VendorsView,
    private val itemView: View,
    private val userProvider: UserProvider,
    private val isFlavorUS: Boolean,
    private val hasCovid19Announcement: Boolean,
    private val preferencesProvider: PreferencesProvider
) {

    private val countText: TextView = itemView.findViewById(ResourceIds.headerCount)

    fun updateCount(count: Int) {
        countText.text = itemView.context.getString(AppStrings.vendorsCount, count)
    }
}
