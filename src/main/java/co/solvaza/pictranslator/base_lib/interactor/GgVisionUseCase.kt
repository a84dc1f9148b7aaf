/*
 * Forwards a GgVisionRequest to the repository's visionByGoogle call and hands back its Single
 * unchanged. Errors and the response shape therefore come entirely from the repository, since this
 * class adds no logic of its own.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.base.BaseUseCase
import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgVisionRequest
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgVisionResponse
import co.solvaza.pictranslator.base_lib.data.repository.TranslateRepository
import io.reactivex.rxjava3.core.Single

class GgVisionUseCase(
    private val translateRepository: TranslateRepository
) : BaseUseCase<GgVisionRequest, Single<GgVisionResponse>>() {
    override fun run(params: GgVisionRequest): Single<GgVisionResponse> {
        return translateRepository.visionByGoogle(params)
    }
}
