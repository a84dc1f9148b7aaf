/*
 * Forwards a GgTranslateRequest unchanged to the repository's translateByGoogle call and returns
 * its Single. No validation or mapping happens in this class, so errors and results come from the
 * repository.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.base.BaseUseCase
import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgTranslateResponse
import co.solvaza.pictranslator.base_lib.data.repository.TranslateRepository
import io.reactivex.rxjava3.core.Single

class GgTranslateUseCase(
    private val translateRepository: TranslateRepository
) : BaseUseCase<GgTranslateRequest, Single<GgTranslateResponse>>()  {
    override fun run(params: GgTranslateRequest): Single<GgTranslateResponse> {
        return translateRepository.translateByGoogle(params)
    }
}
