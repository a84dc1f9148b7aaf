/*
 * Retrofit declarations for the Translation v2 calls, with paths relative to the builder's base
 * URL. Each call sends the API key as the key query parameter and returns a Single that runs the
 * request on subscription.
 */
package co.solvaza.pictranslator.base_lib.data.remote.api

import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgSupportLangResponse
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgTranslateResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GoogleTranslateService {
    /**
     * Gson writes the body as JSON with the fields q, target and source.
     */
    @POST("language/translate/v2")
    fun translate(
        @Query("key") key: String,
        @Body request: GgTranslateRequest
    ): Single<GgTranslateResponse>

    /**
     * With no target given, each language in the reply carries only its code.
     */
    @GET("language/translate/v2/languages")
    fun getSupportLang(
        @Query("key") key: String
    ): Single<GgSupportLangResponse>
}
