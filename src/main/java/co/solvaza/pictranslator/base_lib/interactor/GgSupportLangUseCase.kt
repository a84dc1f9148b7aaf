/*
 * Returns the repository's getGgSupportLang Single as it is. The params argument is never read, so
 * callers may pass any value.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.base.BaseUseCase
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgSupportLangResponse
import co.solvaza.pictranslator.base_lib.data.repository.TranslateRepository
import io.reactivex.rxjava3.core.Single

class GgSupportLangUseCase(
    private val translateRepository: TranslateRepository
) : BaseUseCase<Any, Single<GgSupportLangResponse>>() {
    override fun run(params: Any): Single<GgSupportLangResponse> {
        return translateRepository.getGgSupportLang()
    }
}
