/*
 * Lists what a guest form screen must expose to its presenter: the entered name, group lookup and
 * update, form response data and countries. It also covers display toggles for progress, content,
 * empty state and saving, plus loading, pending-change and screen-state queries.
 */
package guestlist.manage

import app.callbacks2.BaseView
import app.guestlist.manageguest.ManageGuestScreen
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Country
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo.FormInfo

interface GuestFormView : BaseView {
    fun getEntityName(): String?

    fun hideProgress()
    fun showLabel(label: String)
    fun showEmptyState()
    fun setSaveEnabled(enabled: Boolean)
    fun showContent()
    fun getGroupId(): Int?
    fun findGroupId(groupName: String): Int?
    fun updateGroup(groupId: Int, groupName: String)
    fun getResponse(): FormInfo?
    fun getCountries(): List<Country>
    fun hasPendingChanges(): Boolean
    fun dismiss()

    fun isLoading() : Boolean
    fun getState() : ManageGuestScreen
}
