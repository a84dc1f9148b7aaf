/*
 * Resolves the source language id saved in preferences into a SupportLanguage and emits it through
 * a Single. A row that the DAO finds by that id is emitted first. Otherwise the id decides: the
 * auto-detect id yields a placeholder that is never stored, -1 asks the DAO for its default source
 * language and saves its id, and any other id falls back to a built-in English entry. That
 * fallback also rewrites the preference and inserts the entry, so the next lookup by id finds it.
 */
package co.solvaza.pictranslator.base_lib.interactor

import co.solvaza.pictranslator.base_lib.AUTO_DETECT
import co.solvaza.pictranslator.base_lib.DEFAULT_FROM_LANG_ID
import co.solvaza.pictranslator.base_lib.base.BaseUseCase
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import io.reactivex.rxjava3.core.Single

class GetFromLangUseCase(
    private val languageDao: SupportLanguageDao,
    private val pref: IStorage,
) : BaseUseCase<Any, Single<SupportLanguage>>() {

    override fun run(params: Any): Single<SupportLanguage> {
        return Single.create {
            val currentLangId = pref.getInt("PREF_FROM_LANG_ID")
            languageDao.getLangById(currentLangId)?.let { lang ->
                it.onSuccess(lang)
            } ?: kotlin.run {
                when (currentLangId) {
                    // -99 marks the auto-detect source language
                    AUTO_DETECT -> {
                        it.onSuccess(
                            SupportLanguage(
                                languageCode = "",
                                languageName = "Auto-Detect"
                            )
                        )
                    }
                    -1 -> {
                        // An empty result and a failed query both end in the English fallback, so
                        // none of these branches signals an error.
                        languageDao.getDefaultFromLang().subscribe({ lang ->
                            if (lang.isNotEmpty()) {
                                pref.setInt(
                                    "PREF_FROM_LANG_ID",
                                    lang[0].languageId ?: DEFAULT_FROM_LANG_ID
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
     * Besides building the English entry, this resets the stored id and inserts the row, so later
     * runs resolve through getLangById.
     */
    private fun returnDefaultLang(): SupportLanguage {
        val language =
            SupportLanguage(languageId = DEFAULT_FROM_LANG_ID, languageCode = "en", languageName = "English")
        pref.setInt("PREF_FROM_LANG_ID", DEFAULT_FROM_LANG_ID)
        languageDao.insertAllLang(listOf(language))
        return  language
    }
}
