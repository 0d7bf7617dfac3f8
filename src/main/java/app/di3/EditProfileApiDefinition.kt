/*
 * Container factory returning the EditProfileApi service made by the held HTTP client; the
 * profile, cover-image and profile-update definitions request this type from the scope.
 */
package app.di3

import com.bravatec.android.lib.http_client.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.toolsapi.EditProfileApi

class EditProfileApiDefinition(
    private val httpClient: HttpClient,
    private val baseUrl: Lazy<String>,
) : Function2<Scope, ParametersHolder, EditProfileApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EditProfileApi {
        return httpClient.create(EditProfileApi::class.java, baseUrl.value)
    }
}
