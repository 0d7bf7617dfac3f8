// Stand-in for Stripe's Android SDK (card payments): one field of the card form, which tells
// whether it should show its error.
package com.stripe.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class StripeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    var shouldShowError: Boolean = false
}
