/*
 * Declares the actions of an inbox conversation screen: loading, clearing, archiving, deleting and
 * marking a conversation, sending messages, managing attachment uploads and running JavaScript.
 * Screen state is published through a LiveData of ViewState.
 */
package conversation

import androidx.lifecycle.LiveData
import app.timeline.items.AttachmentUpload
import app.callbacks2.BaseView
import net.wellavik.libraries.base.classes.ViewState
import java.io.File
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse

interface InboxConversationView : BaseView {
    fun deleteConversation()
    fun markAsNotAGoodFit()
    fun loadConversation()
    fun markAsBooked()
    fun archiveConversation()
    fun addAttachment(file: File)
    fun clearConversation()
    fun evaluateJavascript(javascript: String)
    fun getViewState(): LiveData<ViewState>
    /**
     * checkAttachments is a flag sent along with the body, and trafficProviderData may be null.
     */
    fun sendMessage(checkAttachments: Boolean, body: String, trafficProviderData: String?)

    /**
     * removeAttachment takes one of the AttachmentUpload values listed here.
     */
    fun getProcesses(): List<AttachmentUpload>
    fun removeAttachment(process: AttachmentUpload)
    /**
     * getVendor may return null, and isRecommendedVendor also accepts a null RecommendedVendors.
     */
    fun getVendor(): ConversationResponse.Vendor?
    fun isRecommendedVendor(recommendedVendors: ConversationResponse.RecommendedVendors?): Boolean
}
