/*
 * Backs a language picker by loading all supported languages and a short recent list from the DAO
 * and publishing them through LiveData. It also stores the chosen from and to language ids in
 * IStorage. Recent choices live in one comma-separated id string: updateRecent appends to it and
 * getRecentLang reads it back. A failure in either load posts an ErrorSnackBar event instead of a
 * value. The log methods pass clicks and language picks to the tracking manager.
 */
package co.solvaza.pictranslator.choose_language

import androidx.lifecycle.MutableLiveData

import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.AUTO_DETECT
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseViewModel
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import co.solvaza.pictranslator.base_lib.localevent.RecentLanguageSuccess
import co.solvaza.pictranslator.base_lib.localevent.SupportLanguageSuccess
import co.solvaza.pictranslator.base_lib.management.ButtonClickEvent
import co.solvaza.pictranslator.base_lib.management.TranslateFromLanguages
import co.solvaza.pictranslator.base_lib.management.TranslateToLanguages
import co.solvaza.pictranslator.base_lib.utils.RxUtils
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.add

import io.reactivex.rxjava3.core.Single

class ChooseLanguageViewModel(
    private val languageDao: SupportLanguageDao,
    private val schedulers: SchedulerProvider,
    private val pref: IStorage
) : BaseViewModel() {

    val allLang = MutableLiveData<SupportLanguageSuccess>()
    val recentLang = MutableLiveData<RecentLanguageSuccess>()

    /**
     * Languages are sorted by languageName before posting, and postValue is used because results
     * may arrive off the main thread. The subscription is tied to this view model through add.
     */
    fun getSupportLang() {
        languageDao.getAllLang()
            .toObservable()
            .subscribeOn(schedulers.io())
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe(
                { result ->
                    allLang.postValue(SupportLanguageSuccess(result.sortedBy { it.languageName }))
                },
                {
                    postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
                }
            ).add(this)
    }

    fun getRecentLang() {
        Single.create<MutableList<SupportLanguage>> { emitter ->
            if (pref.getString("PREF_RECENT_ID").isNotEmpty()) {
                // Only the last three recent ids are used
                val recentIds = pref.getString("PREF_RECENT_ID").split(",").run {
                    // Keeps the last three ids; for example "5,12,7,3" gives ["12","7","3"], while
                    // lists of up to three ids are used whole.
                    if (size > 2) {
                        subList(size - 3, size)
                    } else this
                }

                val list = arrayListOf<SupportLanguage>()
                for (id in recentIds) {
                    // Ids with no stored language are skipped. A non-numeric id makes toInt throw,
                    // which Single.create routes to the error handler and its snackbar.
                    val language = languageDao.getLangById(id.toInt()) ?: continue
                    list.add(language)
                }
                emitter.onSuccess(list)
            } else {
                emitter.onSuccess(arrayListOf())
            }
        }.subscribeOn(schedulers.io())
            .subscribe({ result ->
                recentLang.postValue(RecentLanguageSuccess(result.toList()))
            }, {
                postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
            }).add(this)
    }

    fun updateRecent(lang: SupportLanguage) {
        // Appends without removing duplicates or trimming, so "7" becomes "7,12", and a repeated
        // pick shows up again in the recent list.
        val recentIds = pref.getString("PREF_RECENT_ID").let {
            if (it.isNotBlank()) "$it,${lang.languageId}" else "${lang.languageId}"
        }
        pref.setString("PREF_RECENT_ID", recentIds)
    }

    fun updateFromOrToLang(lang: SupportLanguage, isFrom: Boolean) {
        // A language with a null id changes nothing.
        lang.languageId?.let {
            if (isFrom) {
                pref.setInt("PREF_FROM_LANG_ID", it)
            } else {
                pref.setInt("PREF_TO_LANG_ID", it)
            }
        }
    }

    /**
     * True when the stored from-language id equals the AUTO_DETECT marker written by
     * selectAutoDetect.
     */
    fun isAutoDetectChecked() =
        pref.getInt("PREF_FROM_LANG_ID") == AUTO_DETECT

    fun selectAutoDetect() {
        pref.setInt("PREF_FROM_LANG_ID", AUTO_DETECT)
    }

    fun getLangId(isFrom: Boolean) =
        if (isFrom) pref.getInt("PREF_FROM_LANG_ID") else pref.getInt("PREF_TO_LANG_ID")

    /**
     * Logs nothing and returns null when the tracking manager instance is null; the two log
     * methods below follow the same rule.
     */
    fun logButton(pageName: String, buttonName: String) =
        BaseEventTrackingManager.getInstance()?.logEvent(
            ButtonClickEvent(pageName, buttonName)
        )

    fun logFromLang(pageName: String, langName: String) {
        BaseEventTrackingManager.getInstance()?.logEvent(
            TranslateFromLanguages(pageName, langName)
        )
    }

    fun logToLang(pageName: String, langName: String) {
        BaseEventTrackingManager.getInstance()?.logEvent(
            TranslateToLanguages(pageName, langName)
        )
    }
}
