/*
 * Declares what an invitation screen's view offers: dismissing, setting or clearing the event
 * form, showing the empty state, a template or an image, navigating to an event, and reporting
 * wedding info, view state, templates and preview visibility.
 */
package app.invitation

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState
import app.callbacks2.BaseView
import forms.EventForm
import java.io.File
import net.wellavik.planner.multi.guestlist.presentation.commons.model.WeddingInfo
import net.wellavik.planner.multi.guestlist.presentation.fragments.rsvpeditonlineinvitations.model.InvitationInfo

internal interface InvitationView : BaseView {
    fun dismiss()
    fun clearForm()
    /**
     * updateSaveButton defaults to true, so callers must pass false to set a form without touching
     * the save button.
     */
    fun setForm(form: EventForm, updateSaveButton: Boolean = true)
    fun showEmptyState()
    fun getWeddingInfo(): WeddingInfo?
    fun getViewState(): LiveData<ViewState>
    fun showTemplate(template: InvitationInfo.InvitationTemplate?)
    fun getTemplateId(): Int?
    fun getTemplates(): List<InvitationInfo.InvitationTemplate>
    fun showImage(imageFile: File)
    fun navigateToEvent(eventId: Int)
    fun isPreviewVisible(): Boolean
}
