package co.solvaza.pictranslator.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds each provider's credentials to every request. Google takes its API key as the "key" query
 * parameter, which the services already pass, so GOOGLE requests go out unchanged; Microsoft
 * takes its subscription key in the Ocp-Apim-Subscription-Key header.
 */
class NetworkInterceptor(private val type: InterceptType) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        when (type) {
            InterceptType.GOOGLE -> Unit
            InterceptType.MS -> builder.header(MS_SUBSCRIPTION_HEADER, MS_SUBSCRIPTION_KEY)
        }
        return chain.proceed(builder.build())
    }

    companion object {
        private const val MS_SUBSCRIPTION_HEADER = "Ocp-Apim-Subscription-Key"
        private const val MS_SUBSCRIPTION_KEY = "YOUR_MICROSOFT_SUBSCRIPTION_KEY"
    }
}
