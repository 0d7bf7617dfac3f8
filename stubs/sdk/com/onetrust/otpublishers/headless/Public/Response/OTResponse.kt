// Stand-in for the OneTrust headless consent SDK (see OTPublishersHeadlessSDK).
package com.onetrust.otpublishers.headless.Public.Response

data class OTResponse(val responseType: String, val responseCode: Int, val responseMessage: String)
