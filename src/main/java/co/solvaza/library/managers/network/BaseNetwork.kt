/*
 * Builds Retrofit service implementations for one base URL on top of OkHttp, with configurable
 * timeouts, connection retry, an optional disk cache, caller-supplied interceptors, request
 * logging and an optional Chucker inspector. getService assembles a fresh client on each call, so
 * every service gets its own interceptor chain while sharing the lazy cache and any supplied
 * Dispatcher. Interceptors run in the order they are added: the cache-header rewriter, then the
 * caller's functions in list order, then logging, then Chucker.
 */
package co.solvaza.library.managers.network

import android.app.Application
import android.content.pm.ApplicationInfo
import android.util.Log
import co.solvaza.library.extension.gsonInstance
import co.solvaza.library.extension.isNetworkConnected
import com.chuckerteam.chucker.api.ChuckerInterceptor
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * timeout is in seconds and applies to connect, read and write alike; retry feeds
 * retryOnConnectionFailure.
 */
class BaseNetwork(
    val app: Application,
    val url: String,
    val timeout: Int,
    val useCache: Boolean,
    val showDebugNotification: Boolean,
    val interceptors: List<((Interceptor.Chain) -> Response)> = listOf(),
    // cache size in Byte
    val cacheSize: Long = 5 * 1024 * 1024,
    val retry: Boolean = false,
    val dispatcher: Dispatcher? = null
) {

    /** One disk cache, in its own folder under the app's cache directory, serves every service. */
    val cache: Cache by lazy { Cache(File(app.cacheDir, "http_cache"), cacheSize) }

    /**
     * Each call builds a new OkHttpClient on the shared cache. The function is reified so that T
     * can name the log tag and the service type.
     */
    inline fun <reified T : Any> getService(): T {

        val httpClient = OkHttpClient.Builder()
            .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(retry)

        // A supplied Dispatcher is reused by every client built here, so they share its thread
        // pool and request limits.
        dispatcher?.run {
            httpClient.dispatcher(this)
        }

        httpClient.apply {
            if (useCache) {
                // A request can carry an "AppCached" header in seconds to accept a stale cached
                // response: "AppCached: 60" gives max-stale of 60 seconds, and non-numeric text
                // falls back to 5. The header is removed before the request goes out. When
                // offline, or when no header is set, the request gets an empty cache control.
                cache(cache).addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        var request = chain.request()
                        val cacheControl = CacheControl.Builder()
                        if (isNetworkConnected(app)) {
                            val header = request.header("AppCached")?.trim()
                            if (!header.isNullOrEmpty()) {
                                cacheControl.maxStale(header.toIntOrNull() ?: 5, TimeUnit.SECONDS)
                            }
                        }
                        request = request
                            .newBuilder()
                            .cacheControl(cacheControl.build())
                            .removeHeader("AppCached")
                            .build()
                        return chain.proceed(request)
                    }
                })
            }
            // Each caller function is wrapped as an Interceptor and added after the cache
            // rewriter, in list order.
            interceptors.forEach { interceptor ->
                addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response = interceptor(chain)
                })
            }
            addInterceptor(
                HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    override fun log(message: String) {
                        // The service interface's simple name becomes the log tag.
                        Log.d(T::class.java.simpleName, message)
                    }
                }).setLevel(
                    // Headers and bodies are logged only in a debuggable build.
                    if (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) HttpLoggingInterceptor.Level.BODY
                    else HttpLoggingInterceptor.Level.NONE
                )
            )
            if (showDebugNotification) {
                // Chucker is added last, so it records requests after all earlier interceptors
                // have changed them.
                addInterceptor(ChuckerInterceptor(app))
            }

        }

        // Retrofit tries converters in the order they were added, so String types go to the
        // scalars converter before Gson sees them.
        return Retrofit.Builder()
            .client(httpClient.build())
            .baseUrl(url)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            // Add the converters added to support text/plain response.
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gsonInstance))
            .build()
            .create(T::class.java)
    }
}
