package app.usecase

import app.task.data.TaskRepositoryImpl2
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientListener
import com.bravatec.android.lib.http_client.client.HttpHeader
import net.wellavik.libs.core_domain_task.domain.entities.tasklist.TaskListResponseEntity
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import remote.task.data.RemoteTaskDataSource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The checklist's task list, grouped by period, read through the use case, repository and remote
 * data source, with the backend answered at the HTTP level.
 */
class TaskListUseCaseTest {

    private val requests = mutableListOf<Request>()

    private val checklistHome = """
        {"response": {
          "header": {"totalTasks": 3, "completedTasks": 1},
          "taskGroups": [
            {"title": "12 months before", "subtitle": "Get started", "tasks": [
              {"id": 11, "title": "Set the budget", "completed": true, "category": {"id": 2, "text": "Budget"}},
              {"id": 12, "title": "Choose the venue", "completed": false, "overdue": true}
            ]},
            {"title": "6 months before", "tasks": [
              {"id": 21, "title": "Send the invitations", "completed": false}
            ]}
          ]
        }}
    """.trimIndent()

    private val httpClient = object : HttpClient {
        private val okHttp = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            requests += chain.request()
            val found = chain.request().url.encodedPath == "/tools/checklist/home"
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(if (found) 200 else 404)
                .message(if (found) "OK" else "Not Found")
                .body((if (found) checklistHome else "{}").toResponseBody("application/json".toMediaType()))
                .build()
        }).build()

        override val httpClientListeners: MutableList<HttpClientListener> = mutableListOf()
        override var dynamicHeaders: List<() -> HttpHeader?> = emptyList()
        override var isDebugMode: Boolean = false
        override fun setHeader(header: HttpHeader) = Unit
        override suspend fun head(url: String): HttpCallSummary = throw UnsupportedOperationException()
        override suspend fun get(url: String): Response = throw UnsupportedOperationException()
        override fun <T> create(service: Class<T>, baseUrl: String): T = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(service)
    }

    @Test
    fun fetchesTheChecklistGroupedByPeriod() {
        val dataSource = RemoteTaskDataSource(httpClient, "http://backend.test/core/", "http://backend.test/tools/") { true }
        val useCase = TaskListUseCase(TaskRepositoryImpl2(dataSource))

        val result = useCase.fetch(TaskListResponseEntity::class).blockingGet()

        assertEquals("GET", requests.single().method)
        assertEquals("/tools/checklist/home", requests.single().url.encodedPath)
        assertTrue(result is Success)
        val list = (result as Success).value
        assertEquals(3, list.header.totalTasks)
        assertEquals(1, list.header.completedTasks)
        assertEquals(listOf("12 months before", "6 months before"), list.taskGroups.map { it.title })
        assertEquals(listOf(11, 12), list.taskGroups[0].items.map { it.taskId })
        assertTrue(list.taskGroups[0].items[0].isCompleted)
        assertTrue(list.taskGroups[0].items[1].isOverdue)
        assertEquals("Budget", list.taskGroups[0].items[0].category.text)
        assertEquals("Send the invitations", list.taskGroups[1].items.single().title)
    }
}
