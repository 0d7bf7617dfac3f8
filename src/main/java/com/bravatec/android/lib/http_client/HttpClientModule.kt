/*
 * Builds a Koin module that exposes one shared HttpClientImpl as HttpClient and registers two
 * interceptor types.
 */
package com.bravatec.android.lib.http_client

import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import okhttp3.CookieJar
import org.koin.dsl.bind
import org.koin.dsl.module

fun httpClientModule(cookieJar: CookieJar? = null) = module {
    // The optional cookieJar passes straight through, while both get() calls resolve the remaining
    // constructor arguments from the Koin graph.
    single { HttpClientImpl(cookieJar, get(), get()) } bind HttpClient::class
    // Factory registration returns a new interceptor on each resolution.
    factory { CustomHeadersInterceptor() }
    factory { ResponseListenerInterceptor() }
}
