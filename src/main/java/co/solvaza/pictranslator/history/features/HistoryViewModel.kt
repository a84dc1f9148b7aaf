/*
 * Deletes every stored history record through HistoryDao, subscribing on the io scheduler and
 * composing RxUtils.applyApiSchedulers with the loading state; success fires
 * deleteAllHistorySuccess and failure posts the common error snackbar.
 */
package co.solvaza.pictranslator.history.features

import androidx.lifecycle.MutableLiveData
import co.solvaza.pictranslator.base_lib.R
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseViewModel
import co.solvaza.pictranslator.base_lib.data.local.dao.HistoryDao
import co.solvaza.pictranslator.base_lib.utils.RxUtils
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.add

class HistoryViewModel(
    private val historyDao: HistoryDao,
    private val schedulers: SchedulerProvider
) : BaseViewModel() {

    /**
     * Carries no data: a null value only signals that the delete finished, and setValue notifies
     * observers even when the last value was also null.
     */
    val deleteAllHistorySuccess = MutableLiveData<Unit?>()

    fun deleteAllHistory() {
        historyDao.deleteAll().toObservable()
            .subscribeOn(schedulers.io())
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe(
                {
                    deleteAllHistorySuccess.value = null
                },
                {
                    postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
                }
            ).add(this)
    }
}
