// Stand-in for the OneTrust headless consent SDK (see OTPublishersHeadlessSDK).
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason

class OTUIDisplayReason(val responseCode: Int, val responseMessage: String)
