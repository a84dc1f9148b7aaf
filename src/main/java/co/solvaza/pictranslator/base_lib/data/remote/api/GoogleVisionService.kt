/*
 * Retrofit declaration of the Vision annotate call, with the key in the query and the request list
 * as the JSON body. The reply comes back through one Single.
 */
package co.solvaza.pictranslator.base_lib.data.remote.api

import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgVisionRequest
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgVisionResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface GoogleVisionService {
    @POST("v1/images:annotate")
    fun vision(
        @Query("key") key: String,
        @Body request: GgVisionRequest
    ): Single<GgVisionResponse>
}
