// Stand-in for Stripe's Android SDK (card payments): only the members the conversation's payment
// calls. No payment service answers here, so every card tokenization reports an error.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

class Stripe(context: Context, val publishableKey: String) {

    fun createCardToken(cardParams: CardParams, idempotencyKey: String? = null, stripeAccountId: String? = null, callback: ApiResultCallback<Token>) {
        callback.onError(IllegalStateException("No card payment service on this device"))
    }
}
