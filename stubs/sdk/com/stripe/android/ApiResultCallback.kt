// Stand-in for Stripe's Android SDK (card payments): the callback of its token requests.
package com.stripe.android

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}
