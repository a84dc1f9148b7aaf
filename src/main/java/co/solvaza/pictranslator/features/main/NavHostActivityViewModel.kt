/*
 * Loads the display names of the current source and target languages into LiveData, and refreshes
 * the supported-language lists at most once every seven days. Both flows share the stored time
 * PREF_LAST_TIME_FETCH_SUPPORT_LANG. getSupportLang writes it only after a successful refresh and
 * then calls fetchFromToLangName, which does nothing while the value is -1. swapLang exchanges the
 * stored language ids and reloads the names. Failures post a common error snackbar, and every
 * subscription is added to this ViewModel.
 */
package co.solvaza.pictranslator.features.main

import androidx.lifecycle.MutableLiveData
import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.library.managers.QuotaManager
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseViewModel
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.interactor.GetFromLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GetToLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GgSupportLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.MsSupportLangUseCase
import co.solvaza.pictranslator.base_lib.localevent.FetchFromToLangNameSuccess
import co.solvaza.pictranslator.base_lib.management.ButtonClickEvent
import co.solvaza.pictranslator.base_lib.utils.RxUtils
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.add
import io.reactivex.rxjava3.kotlin.zipWith
import java.util.Calendar
import java.util.concurrent.TimeUnit

class NavHostActivityViewModel(
    private val schedulers: SchedulerProvider,
    private val getFromLangUseCase: GetFromLangUseCase,
    private val getToLangUseCase: GetToLangUseCase,
    private val getGgSupportLangUseCase: GgSupportLangUseCase,
    private val getMsSupportLangUseCase: MsSupportLangUseCase,
    private val pref: IStorage,
    private val quotaManager: QuotaManager
) : BaseViewModel() {
    /**
     * Updated with postValue because the result arrives on the io scheduler.
     */
    val fromToLangName = MutableLiveData<FetchFromToLangNameSuccess>()

    fun fetchFromToLangName() {
        val lastFetchTime = pref.getLong("PREF_LAST_TIME_FETCH_SUPPORT_LANG")
        // A stored -1 means no support-language fetch has succeeded yet, so no names are loaded.
        if (lastFetchTime != (-1).toLong()) {
            getFromLangUseCase
                .run(Any())
                .zipWith(getToLangUseCase.run(Any())) { langFromResponse, langToResponse ->
                    val langFrom = langFromResponse.languageName ?: ""
                    val langTo = langToResponse.languageName ?: ""
                    FetchFromToLangNameSuccess(langFrom, langTo)
                }
                .toObservable()
                .subscribeOn(schedulers.io())
                .subscribe({
                    fromToLangName.postValue(it)
                }, {
                    postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
                })
                .add(this)
        }
    }


    fun getSupportLang() {
        val lastFetchTime = pref.getLong("PREF_LAST_TIME_FETCH_SUPPORT_LANG")
        val currentTime = Calendar.getInstance().time.time
        // For example, if the last fetch was at 0 ms and now is 604,800,000 ms, the difference
        // equals seven days and a refresh runs.
        if ((currentTime - lastFetchTime) >= SEVEN_DAYS_IN_MILLISECONDS || lastFetchTime == (-1).toLong()) {
            getGgSupportLangUseCase
                .run(Any()).toObservable()
                // delayError: with both calls failing, their errors arrive together, once.
                .zipWith(getMsSupportLangUseCase.run(Any()).toObservable(), { ggLangResponse, msLangResponse ->
                    val ggSuccess = ggLangResponse.data?.languages?.isNotEmpty() ?: false
                    val msSuccess = msLangResponse.translation != null
                    // Success from either source is enough to record the fetch time.
                    ggSuccess || msSuccess
                }, true)
                .subscribeOn(schedulers.io())
                .compose(RxUtils.applyApiSchedulers(loading))
                .subscribe({
                    if (it) {
                        // currentTime was read before the request started, so the stored time is
                        // the request's start time.
                        pref.setLong("PREF_LAST_TIME_FETCH_SUPPORT_LANG", currentTime)
                        // Names are loaded only after a successful refresh; otherwise the
                        // timestamp stays unchanged and the next call tries again.
                        fetchFromToLangName()
                    }
                }, {
                    postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
                })
                .add(this)
        }
    }

    fun swapLang() {
        val currentFrom = pref.getInt("PREF_FROM_LANG_ID")
        val currentTo = pref.getInt("PREF_TO_LANG_ID")
        // Writes the swapped ids before reloading, so fetchFromToLangName reads the new pair. The
        // reload is skipped while no fetch has succeeded.
        pref.setInt("PREF_FROM_LANG_ID", currentTo)
        pref.setInt("PREF_TO_LANG_ID", currentFrom)
        fetchFromToLangName()
    }

    fun logButton(pageName: String, buttonName: String): Unit? {
        // Returns null when no tracking manager instance exists.
        return BaseEventTrackingManager.getInstance()?.logEvent(ButtonClickEvent(pageName, buttonName))
    }

    fun onEvent(event: String): Boolean {
        return quotaManager.onEvent(event)
    }

    companion object {
        /**
         * Seven days is 604,800,000 ms.
         */
        private val SEVEN_DAYS_IN_MILLISECONDS = TimeUnit.DAYS.toMillis(7)
    }
}
