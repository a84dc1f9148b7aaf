/*
 * Unpacks an MsTranslateParams into the three arguments of the repository's translateByMicrosoft
 * call, in the order from language, to language, request, and returns that Single unchanged.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.base.BaseUseCase
import co.solvaza.pictranslator.base_lib.data.remote.response.microsoft.MsTranslateResponse
import co.solvaza.pictranslator.base_lib.data.repository.TranslateRepository
import io.reactivex.rxjava3.core.Single

class MsTranslateUseCase(
    private val translateRepository: TranslateRepository
) : BaseUseCase<MsTranslateParams, Single<MsTranslateResponse>>()  {
    override fun run(params: MsTranslateParams): Single<MsTranslateResponse> {
        return translateRepository.translateByMicrosoft(params.fromLanguage, params.toLanguage, params.request)
    }
}
