package co.solvaza.pictranslator.di

import co.solvaza.pictranslator.base_lib.NETWORK_CACHE
import co.solvaza.pictranslator.base_lib.data.remote.api.GoogleTranslateService
import co.solvaza.pictranslator.base_lib.data.remote.api.GoogleVisionService
import co.solvaza.pictranslator.base_lib.data.remote.api.MicrosoftService
import co.solvaza.pictranslator.base_lib.utils.AppSchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.interceptor.InterceptType
import co.solvaza.pictranslator.interceptor.NetworkInterceptor
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    factory<SchedulerProvider>(
        qualifier = null, definition = {
            AppSchedulerProvider()
        }
    )
    // Each factory builds a new client and Retrofit on every lookup. The service singles below
    // resolve a chain once, when first created.
    // One disk cache, in its own folder, is shared by the three clients.
    single { Cache(File(androidContext().cacheDir, "okhttp"), NETWORK_CACHE) }
    factory(named("gg_vision_client")) { providerGoogleVisionOkHttpClient(get()) }
    factory(named("gg_translate_client")) { providerGoogleTranslateOkHttpClient(get()) }
    factory(named("ms_client")) { providerMicrosoftOkHttpClient(get()) }


    factory(named("gg_vision_retrofit")) { provideGoogleVisionRetrofit(get(named("gg_vision_client"))) }
    factory(named("gg_translate_retrofit")) { provideGoogleTranslateRetrofit(get(named("gg_translate_client"))) }
    factory(named("ms_retrofit")) { provideMicrosoftRetrofit(get(named("ms_client"))) }


    // Unqualified singles are keyed by service interface type, so the three do not collide.
    single {
        get<Retrofit>(named("gg_vision_retrofit")).create(GoogleVisionService::class.java)
    }
    single {
        get<Retrofit>(named("gg_translate_retrofit")).create(GoogleTranslateService::class.java)
    }
    single {
        get<Retrofit>(named("ms_retrofit")).create(MicrosoftService::class.java)
    }


}

/**
 * Retrofit rejects a base URL whose path does not end in "/", so keep the trailing slash on all
 * three hosts.
 */
fun provideGoogleVisionRetrofit(client: OkHttpClient): Retrofit {
    return provideRetrofitBuilder("https://vision.googleapis.com/").client(client)
        .build()
}

fun provideGoogleTranslateRetrofit(client: OkHttpClient): Retrofit {
    return provideRetrofitBuilder("https://translation.googleapis.com/").client(client)
        .build()
}

fun provideMicrosoftRetrofit(client: OkHttpClient): Retrofit {
    return provideRetrofitBuilder("https://api.cognitive.microsofttranslator.com/").client(client)
        .build()
}

/**
 * Retrofit tries call adapter factories in order, and each returns null for return types it does
 * not handle. RxJava2 types go to the first factory, which subscribes on the io scheduler. RxJava3
 * types fall to the second, which runs the call on the subscribing thread. The JVM system property
 * pictranslator.server, when set, replaces every provider's base URL, e.g. http://127.0.0.1:8990/.
 */
fun provideRetrofitBuilder(baseUrl: String): Retrofit.Builder {
    return Retrofit.Builder()
        .baseUrl(System.getProperty("pictranslator.server") ?: baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
}

/**
 * The shared cache holds 100 * 1024 = 102,400 bytes in the app cache directory's okhttp folder.
 * The three client builders differ only in intercept type.
 */
fun providerGoogleVisionOkHttpClient(cache: Cache): OkHttpClient {
    return OkHttpClient.Builder()
        .cache(cache)
        .retryOnConnectionFailure(true)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(NetworkInterceptor(InterceptType.GOOGLE))
        .build()
}

fun providerGoogleTranslateOkHttpClient(cache: Cache): OkHttpClient {
    return OkHttpClient.Builder()
        .cache(cache)
        .retryOnConnectionFailure(true)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(NetworkInterceptor(InterceptType.GOOGLE))
        .build()
}

/**
 * Microsoft requests use the MS intercept type, while both Google clients use GOOGLE.
 */
fun providerMicrosoftOkHttpClient(cache: Cache): OkHttpClient {
    return OkHttpClient.Builder()
        .cache(cache)
        .retryOnConnectionFailure(true)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(NetworkInterceptor(InterceptType.MS))
        .build()
}
