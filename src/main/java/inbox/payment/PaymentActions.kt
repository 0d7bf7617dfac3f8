/*
 * Exposes view states and accepts a message to send or card details to submit.
 */
package inbox.payment

import androidx.lifecycle.LiveData
import com.stripe.android.model.CardParams
import net.wellavik.libraries.base.classes.ViewState

interface PaymentActions {
    val viewStates: LiveData<ViewState>

    fun sendMessage(message: String, trafficProviderData: String?)
    fun submitCard(params: CardParams)
}
