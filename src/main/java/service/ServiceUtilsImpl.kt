package service

import com.bravatec.android.lib.http_client.client.HttpClient

/**
 * Builds the services on the app's HttpClient under the users' API url, once each.
 */
class ServiceUtilsImpl(private val httpClient: HttpClient, private val apiUrl: String) : ServiceUtils {
    private val userApi by lazy { httpClient.create(UserApi::class.java, apiUrl) }

    override fun userApi(): UserApi = userApi
}
