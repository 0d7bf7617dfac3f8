/*
 * Implements the profile contract against UserProfileApi, which is created lazily from a fixed
 * base URL on the first request. Both save and load call the API first and then run the
 * connectivity check. If the check fails after the call returns, the outcome is dropped and
 * NoInternet is thrown.
 */
package app.user.data

import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpClient
import net.wellavik.core.core_domain_user.data.entities.userprofile.RemoteUserProfileResponse
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UpdateUserFieldsInput
import user.UserProfileApi

class RemoteUserDataSourceV2Impl(
    private val httpClient: HttpClient,
    private val apiUrl: String,
    private val isInternetAvailable: () -> Boolean,
) : RemoteUserDataSourceV2, Converter {

    private val apiService = lazy {
        httpClient.create(UserProfileApi::class.java, apiUrl)
    }

    /**
     * The Unit result still passes through requireInternet, so a completed update is reported as
     * NoInternet when the check fails.
     */
    override suspend fun saveUserProfile(userId: String, userFields: UpdateUserFieldsInput): Unit = getUserApi().updateUserFields(userId, userFields).requireInternet()

    override suspend fun getUserProfile(userId: String): RemoteUserProfileResponse? = getUserApi().getUserProfile(userId).requireInternet()

    // Connectivity is checked once the request has returned; without it the result is discarded.
    private fun <T> T.requireInternet(): T = if (isInternetAvailable.invoke()) this else throw NoInternet()

    /**
     * Every call returns the same lazily created instance.
     */
    fun getUserApi(): UserProfileApi = apiService.value
}
