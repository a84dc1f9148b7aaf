/*
 * Resolves the target language id stored in preferences into a SupportLanguage, in the same way as
 * the source-language use case but with no auto-detect branch. A row that the DAO finds by id is
 * emitted directly. An id of -1 asks the DAO for its default target language and stores that id.
 * Any other unknown id falls back to a built-in Vietnamese entry.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.DEFAULT_TO_LANG_ID
import co.solvaza.pictranslator.base_lib.base.BaseUseCase
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import io.reactivex.rxjava3.core.Single

class GetToLangUseCase(
    private val languageDao: SupportLanguageDao,
    private val pref: IStorage,
) : BaseUseCase<Any, Single<SupportLanguage>>() {

    override fun run(params: Any): Single<SupportLanguage> {
        return Single.create {
            val currentLangId = pref.getInt("PREF_TO_LANG_ID")
            languageDao.getLangById(currentLangId)?.let { lang ->
                it.onSuccess(lang)
            } ?: kotlin.run {
                when (currentLangId) {
                    -1 -> {
                        // An empty result and a failed query both fall back to the Vietnamese
                        // entry, so this branch still emits success.
                        languageDao.getDefaultToLang().subscribe({ lang ->
                            if (lang.isNotEmpty()) {
                                pref.setInt(
                                    "PREF_TO_LANG_ID", lang[0].languageId ?: DEFAULT_TO_LANG_ID
                                )
                                it.onSuccess(lang[0])
                            } else {
                                it.onSuccess(returnDefaultLang())
                            }
                        }, { _ ->
                            it.onSuccess(returnDefaultLang())
                        })
                    }
                    else -> {
                        it.onSuccess(returnDefaultLang())
                    }
                }
            }
        }
    }

    /**
     * Besides returning the fallback, this overwrites the stored id and inserts the row, so the
     * next run finds it by id.
     */
    private fun returnDefaultLang(): SupportLanguage {
        val language =
            SupportLanguage(
                languageId = DEFAULT_TO_LANG_ID,
                languageCode = "vi",
                languageName = "Vietnamese",
                countryCode = "VN"
            )
        pref.setInt("PREF_TO_LANG_ID", DEFAULT_TO_LANG_ID)
        languageDao.insertAllLang(listOf(language))
        return language
    }
}
