/*
 * Holds one vendor's analytics, lead and contact settings, with optional custom dimensions kept as
 * a raw JSONObject.
 */
package app.vendor3

import org.json.JSONObject

data class VendorInfo(
        val useAnalytics: Boolean,
        val contactarUrl: String,
        val contactarAnchor: String,
        val useLead: Boolean,
        val phone: String,
        val reduced: String,
        val path: String,
        val idEmpresa: Int,
        val customDimensions: JSONObject?
)
