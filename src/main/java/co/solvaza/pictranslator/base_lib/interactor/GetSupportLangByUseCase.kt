/*
 * Passes its string parameter straight to the language DAO's getLangSupportBy query and returns
 * the resulting Single list unchanged; what the string filters on is decided by that query.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.base.BaseUseCase
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import io.reactivex.rxjava3.core.Single

class GetSupportLangByUseCase(
    private val supportLanguageDao: SupportLanguageDao
) : BaseUseCase<String, Single<List<SupportLanguage>>>() {
    override fun run(params: String): Single<List<SupportLanguage>> {
        return supportLanguageDao.getLangSupportBy(params)
    }
}
