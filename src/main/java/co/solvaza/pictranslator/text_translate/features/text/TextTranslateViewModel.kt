/*
 * Translates a piece of text through one of two remote translation services, posts the result to
 * observers and saves a history record of it. The translate method reads a remote config flag and,
 * when it is on, the user's source and target languages and the Microsoft support list to choose a
 * service. It then hands the work to a private per-service method. Both service methods feed the
 * same success path: they post the translated text, store it in a field, and call insertHistory.
 * insertHistory builds the record from fields that callers set beforehand through the setters, and
 * from countryCode, which fetchFromToLang fills in. So those values must be set before a
 * translation finishes for them to appear in the saved entry.
 */
package co.solvaza.pictranslator.text_translate.features.text

import androidx.lifecycle.MutableLiveData

import co.solvaza.library.extension.handleExecption
import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.library.managers.QuotaManager
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseViewModel
import co.solvaza.pictranslator.base_lib.data.local.dao.HistoryDao
import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.request.microsoft.MsTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.request.microsoft.MsTranslateRequestItem
import co.solvaza.pictranslator.base_lib.interactor.GetFromLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GetSupportLangByUseCase
import co.solvaza.pictranslator.base_lib.interactor.GetToLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GgTranslateUseCase
import co.solvaza.pictranslator.base_lib.interactor.MsTranslateParams
import co.solvaza.pictranslator.base_lib.interactor.MsTranslateUseCase
import co.solvaza.pictranslator.base_lib.localevent.FetchFromToLangCodeSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateSuccess
import co.solvaza.pictranslator.base_lib.management.ButtonClickEvent
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.model.History
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.base_lib.utils.RxUtils
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.add
import co.solvaza.pictranslator.text_translate.R

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.Observables

import java.util.concurrent.TimeUnit

class TextTranslateViewModel(

    private val msTranslateUseCase: MsTranslateUseCase,
    private val ggTranslateUseCase: GgTranslateUseCase,
    private val schedulers: SchedulerProvider,
    private val getFromLangUseCase: GetFromLangUseCase,
    private val getToLangUseCase: GetToLangUseCase,
    private val getSupportLangByUseCase: GetSupportLangByUseCase,
    private val historyDao: HistoryDao,
    private val quotaManager: QuotaManager
) : BaseViewModel() {

    /**
     * Last translated text, written by a success handler just before insertHistory reads it into
     * the record.
     */
    private var textTranslateSuccess: String? = null
    private var uriImage: String? = null
    private var countryCode: String? = null
    /**
     * Compared by string with HistoryType names in insertHistory; a value matching none of them
     * means no history entry is written.
     */
    private var historyType: String = HistoryType.HISTORY_TEXT.name
    /**
     * Set by translate to the input text, but only the object history type stores it.
     */
    private var textTranslateFrom: String? = null

    /**
     * Both LiveData fields are updated with postValue, so the Rx callbacks may set them from any
     * thread.
     */
    val fromToLangCode = MutableLiveData<FetchFromToLangCodeSuccess>()
    val translateSuccess = MutableLiveData<TranslateSuccess>()

    fun getHistoryType(): String {
        return historyType
    }

    fun setHistoryType(historyType: String) {
        this.historyType = historyType
    }

    fun getUriImage(): String? {
        return uriImage
    }

    fun setUriImage(uriImage: String?) {
        this.uriImage = uriImage
    }

    fun getCountryCode(): String? {
        return countryCode
    }

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    fun getTextTranslateSuccess(): String? {
        return textTranslateSuccess
    }

    fun setTextTranslateSuccess(textTranslateSuccess: String?) {
        this.textTranslateSuccess = textTranslateSuccess
    }

    fun getTextTranslateFrom(): String? {
        return textTranslateFrom
    }

    fun setTextTranslateFrom(textTranslateFrom: String?) {
        this.textTranslateFrom = textTranslateFrom
    }

    /**
     * Sends a single-item request and reads the first translation of the first response item. Any
     * null link in that chain gives a null text, which is still posted and saved.
     */
    private fun translateByMs(textToTranslate: String, fromLang: String, toLang: String) {
        val textTranslateRequestItemList = MsTranslateRequest().apply {
            add(MsTranslateRequestItem(textToTranslate))
        }
        val params = MsTranslateParams(
            fromLanguage = fromLang,
            toLanguage = toLang,
            request = textTranslateRequestItemList
        )
        msTranslateUseCase.run(params).toObservable()
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe({ response ->
                val text = response?.get(0)?.translations?.get(0)?.text
                translateSuccess.postValue(
                    TranslateSuccess(
                        translatedText = text
                    )
                )
                textTranslateSuccess = text
                insertHistory()
            }, {
                // On failure only the common error snackbar is shown; no text is posted and no
                // history is written.
                postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
            }).add(this)
    }

    /**
     * Same flow as translateByMs, except that the text comes from the first entry of the response
     * data's translations.
     */
    private fun translateByGg(textToTranslate: String, fromLang: String, toLang: String) {
        val request = GgTranslateRequest(
            textToTranslate,
            targetLang = toLang,
            sourceLang = fromLang
        )

        ggTranslateUseCase.run(request).toObservable()
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe({ response ->
                val text = response?.data?.translations?.get(0)?.translatedText
                translateSuccess.postValue(
                    TranslateSuccess(
                        translatedText = text
                    )
                )
                textTranslateSuccess = text
                insertHistory()
            }, {
                postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
            })
            .add(this)
    }

    /**
     * Stores the input first, so an object-type history record can include the source text once a
     * result arrives.
     */
    fun translate(
        textToTranslate: String,
        fromLang: String,
        toLang: String
    ) {
        textTranslateFrom = textToTranslate

        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // The flag must equal "YES" exactly; any other value sends the request straight to Google.
        if (remoteConfig.get(RemoteConfigValues.ENABLE_MICROSOFT_TRANSLATE_SERVICE.first).asString() == "YES") {

            // Microsoft is used only when both languages are in its supported list;
            // an empty source language code skips the source check
            Observables.combineLatest(
                getFromLangUseCase.run(Any()).toObservable(),
                getToLangUseCase.run(Any()).toObservable(),
                getSupportLangByUseCase.run("ms").toObservable()
            ) { fromLanguage, toLanguage, msLanguages ->
                (fromLanguage.languageCode.isNullOrEmpty() || msLanguages.firstOrNull { it.languageCode == fromLanguage.languageCode } != null) &&
                        msLanguages.firstOrNull { it.languageCode == toLanguage.languageCode } != null
            }.subscribeOn(schedulers.io())
                .compose(RxUtils.applyApiSchedulers(loading))
                .subscribe({ shouldUseMicrosoft ->
                    if (shouldUseMicrosoft) {
                        // Example: a stored source code of "" and a target of "fr" that appears in
                        // the Microsoft list give true and come here. A target missing from that
                        // list gives false and goes to Google below.
                        translateByMs(textToTranslate, fromLang, toLang)
                    } else {
                        translateByGg(textToTranslate, fromLang, toLang)
                    }
                }, {
                    // A failure in any of the three language lookups ends the request here, with
                    // no fallback to the other service.
                    postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
                })
                .add(this)
        } else {
            translateByGg(textToTranslate, fromLang, toLang)
        }
    }

    /**
     * Pairs one source and one target language lookup and publishes their codes, with a null code
     * turned into an empty string.
     */
    fun fetchFromToLang() {
        val fromLang = getFromLangUseCase.run(Any())
        val toLang = getToLangUseCase.run(Any())

        fromLang.zipWith(toLang, BiFunction { fromLanguage, toLanguage ->
            setCountryCode(toLanguage.countryCode)
            return@BiFunction FetchFromToLangCodeSuccess(
                fromLanguage.languageCode ?: "",
                toLanguage.languageCode ?: ""
            )
        }).toObservable().subscribeOn(schedulers.io())
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe({ result ->
                fromToLangCode.postValue(result)
            }, {
                postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
            }).add(this)
    }

    /**
     * Picks which fields to keep by history type. Camera keeps the image URI but not the source
     * text. Text keeps neither. Object keeps both. Every kind stores the country code, the
     * translated text and the current time in milliseconds.
     */
    private fun insertHistory() {
        val history = when {
            HistoryType.HISTORY_CAMERA.name == historyType -> History(
                dateTimeSaved = System.currentTimeMillis(),
                imageUri = uriImage,
                countryCode = countryCode,
                textTranslateFrom = null,
                translationResultValue = textTranslateSuccess,
                historyType = historyType
            )
            HistoryType.HISTORY_TEXT.name == historyType -> History(
                imageUri = null,
                countryCode = countryCode,
                dateTimeSaved = System.currentTimeMillis(),
                textTranslateFrom = null,
                translationResultValue = textTranslateSuccess,
                historyType = historyType
            )
            HistoryType.HISTORY_OBJECT.name == historyType -> History(
                dateTimeSaved = System.currentTimeMillis(),
                imageUri = uriImage,
                countryCode = countryCode,
                textTranslateFrom = textTranslateFrom,
                translationResultValue = textTranslateSuccess,
                historyType = historyType
            )
            else -> null
        }
        // Nothing is inserted when the history type matched no case and history is null.
        history?.apply {
            // The insert runs on the io scheduler, so the DAO is never called on the caller's
            // thread. A failed insert is reported, not thrown.
            Completable.fromAction { historyDao.insert(this) }
                .subscribeOn(schedulers.io())
                .subscribe({}, { it.handleExecption() })
        }
    }

    /**
     * Returns null instead of logging when the tracking manager has no instance, because of the
     * safe call on getInstance().
     */
    fun logButton(pageName: String, buttonName: String): Unit? {
        return BaseEventTrackingManager.getInstance()?.logEvent(
            event = ButtonClickEvent(
                pageName = pageName,
                buttonName = buttonName
            )
        )
    }

    /**
     * Passes the event type straight to quotaManager and returns its answer unchanged.
     */
    fun onEvent(eventType: String): Boolean {
        return quotaManager.onEvent(eventType)
    }

    companion object {
        private val ONE_DAY_IN_MILLISECONDS = TimeUnit.DAYS.toMillis(1)
    }
}
