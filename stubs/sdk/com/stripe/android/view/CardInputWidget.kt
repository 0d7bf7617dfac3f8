// Stand-in for Stripe's Android SDK (card payments): the card form, four plain fields under the
// SDK's ids. cardParams holds the typed card when every field is well formed, else null and the
// wrong fields show their error; tokenizing it still goes to the Stripe stand-in, which pays nothing.
package com.stripe.android.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import com.stripe.android.model.CardParams

class CardInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var usZipCodeRequired: Boolean = false
    var postalCodeRequired: Boolean = false

    private val cardNumber = field("et_card_number_edittext")
    private val expiryDate = field("et_expiry_date_edittext")
    private val cvcNumber = field("et_cvc_number_edittext")
    private val postalCode = field("et_postal_code_edittext")

    private fun field(name: String) = StripeEditText(context).also {
        it.id = resources.getIdentifier(name, "id", context.packageName)
        addView(it)
    }

    fun setCardNumberTextWatcher(watcher: TextWatcher?) = cardNumber.addTextChangedListener(watcher)
    fun setExpiryDateTextWatcher(watcher: TextWatcher?) = expiryDate.addTextChangedListener(watcher)
    fun setCvcNumberTextWatcher(watcher: TextWatcher?) = cvcNumber.addTextChangedListener(watcher)
    fun setPostalCodeTextWatcher(watcher: TextWatcher?) = postalCode.addTextChangedListener(watcher)

    val cardParams: CardParams?
        get() {
            val number = cardNumber.text.toString().filter(Char::isDigit)
            // The expiry is typed as MM/YY.
            val expiry = expiryDate.text.toString().split("/").mapNotNull { it.trim().toIntOrNull() }
            val cvc = cvcNumber.text.toString()
            val postal = postalCode.text.toString()
            cardNumber.shouldShowError = number.length !in 13..19
            expiryDate.shouldShowError = expiry.size != 2 || expiry[0] !in 1..12
            cvcNumber.shouldShowError = cvc.length !in 3..4 || !cvc.all(Char::isDigit)
            postalCode.shouldShowError = postalCodeRequired && postal.isBlank()
            val fields = listOf(cardNumber, expiryDate, cvcNumber, postalCode)
            return if (fields.any { it.shouldShowError }) null
            else CardParams(number, expiry[0], 2000 + expiry[1] % 100, cvc)
        }
}
