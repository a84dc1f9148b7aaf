/*
 * Retrofit declarations for the Microsoft translate and languages calls. Both pass api-version as
 * a query parameter, and neither declares a key parameter.
 */
package co.solvaza.pictranslator.base_lib.data.remote.api

import co.solvaza.pictranslator.base_lib.data.remote.request.microsoft.MsTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.response.microsoft.MsSupportLangResponse
import co.solvaza.pictranslator.base_lib.data.remote.response.microsoft.MsTranslateResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MicrosoftService {
    /**
     * from and to travel in the query, not the body, so one call translates every item of the body
     * between a single language pair.
     */
    @POST("translate")
    fun translateText(
        @Query("api-version") apiVersion: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Body request: MsTranslateRequest
    ): Single<MsTranslateResponse>

    /**
     * scope picks the language group, e.g. "translation".
     */
    @GET("languages")
    fun getSupportLang(
        @Query("api-version") apiVersion: String,
        @Query("scope") scope: String
    ): Single<MsSupportLangResponse>
}
