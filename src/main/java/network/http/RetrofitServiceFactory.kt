/*
 * Builds Retrofit service proxies. Each create call goes through buildRetrofit and
 * createOkHttpClientBuilder, so every proxy gets a fresh OkHttpClient. All clients from one
 * factory share the headers map, which the interceptor reads on every request, so addHeader also
 * affects clients built earlier. loggingEnabled is read only when a client is built.
 */
package network.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitServiceFactory : ServiceFactory {
    var loggingEnabled = false
    /**
     * Keyed by field name, so a second header with the same field replaces the first.
     */
    private val headers by lazy { mutableMapOf<String, HttpHeader>() }

    override fun <T> create(service: Class<T>, baseUrl: String): T {
        val retrofit = buildRetrofit(baseUrl)
        return retrofit.create(service)
    }

    fun buildRetrofit(serverUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createOkHttpClientBuilder().build())
            .build()

    fun createLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // BODY level logs request and response headers and bodies.
            level = HttpLoggingInterceptor.Level.BODY
        }

    fun createOkHttpClientBuilder(): OkHttpClient.Builder {
        val clientBuilder = OkHttpClient.Builder()

        // Adds every registered header to each outgoing request
        clientBuilder.addInterceptor(
            object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    // The copy keeps the original URL, method and body; addHeader appends, so a
                    // field already on the request ends up with two values.
                    val authenticatedRequest = request.newBuilder()
                    headers.forEach {
                        authenticatedRequest.addHeader(it.value.httpField, it.value.value)
                    }
                    return chain.proceed(
                        authenticatedRequest
                            .method(request.method, request.body)
                            .build(),
                    )
                }
            },
        )

        // Added after the header interceptor, so the logged request already carries the registered
        // headers.
        if (loggingEnabled) {
            clientBuilder.addInterceptor(createLoggingInterceptor())
        }

        return clientBuilder
    }

    fun addHeader(header: HttpHeader) {
        headers[header.httpField] = header
    }
}
