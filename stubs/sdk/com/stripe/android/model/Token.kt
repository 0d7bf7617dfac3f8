// Stand-in for Stripe's Android SDK (card payments): a card token, of which the app reads the id.
package com.stripe.android.model

class Token(val id: String)
