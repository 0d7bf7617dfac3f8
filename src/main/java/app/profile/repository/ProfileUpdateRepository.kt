/*
 * Sends a partial wedding-profile update: only the arguments that carry a value go into the
 * parameter map, and the resulting Single, run on the io scheduler, emits true when the response
 * has no error.
 */
package app.profile.repository

import app.toolsapi.EditProfileApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ProfileUpdateRepository(private val service: EditProfileApi) {
    fun updateWedding(
        ownerName: String?,
        ownerRole: String?,
        partnerName: String?,
        partnerRole: String?,
        date: String?,
        startTime: String?,
        endTime: String?,
        vendorId: String?,
        vendorName: String?,
        vendorListed: Boolean?,
    ): Single<Boolean> {
        val params = mutableMapOf<String, Any>()

        // Null and empty strings are both skipped, so a field can't be cleared this way; for
        // example, a non-empty ownerName with vendorListed false and all else null gives a map of
        // ownerName and listedVendor = 0.
        if (!ownerName.isNullOrEmpty()) params["ownerName"] = ownerName
        if (!ownerRole.isNullOrEmpty()) params["ownerRole"] = ownerRole
        if (!partnerName.isNullOrEmpty()) params["partnerName"] = partnerName
        if (!partnerRole.isNullOrEmpty()) params["partnerRole"] = partnerRole
        if (!date.isNullOrEmpty()) params["date"] = date
        // The two times go out under keys that differ from their parameter names.
        if (!startTime.isNullOrEmpty()) params["weddingStartTime"] = startTime
        if (!endTime.isNullOrEmpty()) params["weddingEndTime"] = endTime
        if (!vendorId.isNullOrEmpty()) params["vendorId"] = vendorId
        if (!vendorName.isNullOrEmpty()) params["vendorName"] = vendorName
        vendorListed?.let { params["listedVendor"] = vendorListed.booleanToInt() }

        // The update succeeded when the response carries no error
        return service.updateProfile(params)
            .subscribeOn(Schedulers.io())
            .map { it.error == null }
    }

    fun Boolean?.booleanToInt(): Int = when (this) {
        null -> 0
        true -> 1
        false -> 0
    }
}
