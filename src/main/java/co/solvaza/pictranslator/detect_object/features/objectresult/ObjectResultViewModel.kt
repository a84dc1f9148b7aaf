/*
 * Loads the target language for the object result screen and publishes it through LiveData. The
 * work runs off the main thread, with loading handled by RxUtils. Errors reach the fragment as a
 * snackbar event instead of a value.
 */
package co.solvaza.pictranslator.detect_object.features.objectresult

import androidx.lifecycle.MutableLiveData
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseViewModel
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import co.solvaza.pictranslator.base_lib.interactor.GetToLangUseCase
import co.solvaza.pictranslator.base_lib.utils.RxUtils
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.add
import co.solvaza.pictranslator.text_translate.R

class ObjectResultViewModel(
    private val getToLangUseCase: GetToLangUseCase,
    private val schedulers: SchedulerProvider
) : BaseViewModel() {

    /**
     * Emits once per successful getToLang call; the fragment reacts by setting up the translation.
     */
    val supportLanguage = MutableLiveData<SupportLanguage>()

    /**
     * Each call starts a new subscription, tied to this ViewModel through add(this).
     */
    fun getToLang() {
        getToLangUseCase.run(Any())
            .toObservable()
            .subscribeOn(schedulers.io())
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe({
                supportLanguage.postValue(it)
            }, {
                // On failure no language is posted, so the translation never starts; only the
                // common error message is shown.
                postEvent(
                    BaseBehavior.ErrorSnackBar(
                        R.string.error_common
                    )
                )
            }).add(this)
    }
}
