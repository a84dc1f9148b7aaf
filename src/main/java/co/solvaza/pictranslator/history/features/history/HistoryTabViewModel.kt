/*
 * Reads and deletes history records through HistoryDao for one tab, subscribing on the io
 * scheduler and composing RxUtils.applyApiSchedulers with the loading state. Results come out
 * through LiveData as the loaded list wrapped in HistorySuccess or the position of a deleted row;
 * any failure posts the common error snackbar instead.
 */
package co.solvaza.pictranslator.history.features.history

import androidx.lifecycle.MutableLiveData
import co.solvaza.pictranslator.base_lib.R
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseViewModel
import co.solvaza.pictranslator.base_lib.data.local.dao.HistoryDao
import co.solvaza.pictranslator.base_lib.localevent.HistorySuccess
import co.solvaza.pictranslator.base_lib.model.History
import co.solvaza.pictranslator.base_lib.utils.RxUtils
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.add

class HistoryTabViewModel(
    private val historyDao: HistoryDao,
    private val schedulers: SchedulerProvider
) : BaseViewModel() {

    val deleteByIdSuccess = MutableLiveData<Int>()
    val allLHistorys = MutableLiveData<HistorySuccess>()
    /**
     * Never written here; the tab fragment posts its adapter's list into it after loads, deletes
     * and clears.
     */
    val _changeHistoryList = MutableLiveData<List<History>>()

    fun deleteById(id: Int, position: Int) {
        historyDao.deleteById(id).toObservable()
            .subscribeOn(schedulers.io())
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe(
                {
                    // setValue notifies even when the same position repeats, so two deletes at
                    // position 0 both reach the fragment.
                    deleteByIdSuccess.value = position
                },
                {
                    postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
                }
            ).add(this)
    }

    fun getAllHistorys(type: String) {
        historyDao.getAllByDetectType(type).toObservable()
            .subscribeOn(schedulers.io())
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe(
                {
                    // postValue works off the main thread; if two posts happen before it delivers,
                    // only the last reaches observers.
                    allLHistorys.postValue(HistorySuccess(it))
                },
                {
                    postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
                }
            ).add(this)
    }


}
