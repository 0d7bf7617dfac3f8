// Stand-in for Stripe's Android SDK (card payments): the card details handed to tokenization.
package com.stripe.android.model

class CardParams(val number: String, val expMonth: Int, val expYear: Int, val cvc: String? = null)
