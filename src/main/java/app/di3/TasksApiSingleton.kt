/*
 * Koin definition that returns the TasksApi itself, with no repository around it, created by the
 * injected HttpClient for the lazily resolved base URL.
 */
package app.di3

import app.toolsapi.TasksApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.Lazy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TasksApiSingleton(
    private val client: HttpClient,
    private val baseUrl: Lazy<String>
) : Function2<Scope, ParametersHolder, TasksApi> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TasksApi =
        client.create(TasksApi::class.java, baseUrl.value)
}
