/*
 * Returns the repository's getMsSupportLang Single without changes. The params argument is never
 * read, so any value satisfies the BaseUseCase type parameter Any.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.base.BaseUseCase
import co.solvaza.pictranslator.base_lib.data.remote.response.microsoft.MsSupportLangResponse
import co.solvaza.pictranslator.base_lib.data.repository.TranslateRepository
import io.reactivex.rxjava3.core.Single

class MsSupportLangUseCase(
    private val translateRepository: TranslateRepository
) : BaseUseCase<Any, Single<MsSupportLangResponse>>() {

    override fun run(params: Any): Single<MsSupportLangResponse> {
        return translateRepository.getMsSupportLang()
    }
}
