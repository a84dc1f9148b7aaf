/*
 * Checks the Retrofit service that BaseNetwork builds against a local server whose base URL comes
 * from a system property. LanguagesService declares the same endpoint twice, and only one
 * declaration carries the AppCached header. Comparing the two therefore shows what the header
 * alone changes. The test marks the device online and the app as non-debuggable before building
 * the service, then checks the parsed body, where each answer came from, and how many times the
 * custom interceptor ran.
 */
package co.solvaza.library.managers.network

import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgSupportLangResponse
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** The README's BaseNetwork example: a service whose answers may be served from the cache for a minute. */
interface LanguagesService {
    /**
     * Apart from this header, languages matches languagesFresh exactly.
     */
    @Headers("AppCached: 60")
    @GET("language/translate/v2/languages")
    fun languages(@Query("key") key: String): Single<Response<GgSupportLangResponse>>

    @GET("language/translate/v2/languages")
    fun languagesFresh(@Query("key") key: String): Single<Response<GgSupportLangResponse>>
}

/** BaseNetwork's Retrofit service against the local stand-in server, with its cache rule. */
@RunWith(RobolectricTestRunner::class)
class BaseNetworkTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun serviceParsesTheServerAnswerAndHonoursTheCacheHeader() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets internet capability so that any connectivity check sees the
        // device as online.
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Clearing FLAG_DEBUGGABLE makes the app count as a release build. The last assertion
        // expects no request log in that case.
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        var intercepted = 0
        // The interceptor counts every call that passes through it before letting the call
        // proceed.
        val service = BaseNetwork(
            app, System.getProperty("pictranslator.server")!!, 10,
            useCache = true, showDebugNotification = true,
            interceptors = listOf({ chain -> intercepted++; chain.proceed(chain.request()) })
        ).getService<LanguagesService>()

        val first = service.languages("k").blockingGet()
        assertEquals(listOf("en", "es"), first.body()!!.data!!.languages!!.map { it.language })
        assertNotNull(first.raw().networkResponse)
        val second = service.languages("k").blockingGet()
        // A null networkResponse means OkHttp answered from its cache without contacting the
        // server.
        assertNull("served from the cache", second.raw().networkResponse)
        assertEquals(listOf("en", "es"), second.body()!!.data!!.languages!!.map { it.language })
        assertNotNull("without the header the network answers", service.languagesFresh("k").blockingGet().raw().networkResponse)
        // Three calls give three interceptions, so the custom interceptor runs even when the
        // answer comes from the cache.
        assertEquals(3, intercepted)
        assertEquals("a release build logs no request", emptyList<Any>(), ShadowLog.getLogsForTag("LanguagesService"))
    }
}
