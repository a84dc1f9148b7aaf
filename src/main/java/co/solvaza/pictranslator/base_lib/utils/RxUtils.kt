package co.solvaza.pictranslator.base_lib.utils

import androidx.lifecycle.MutableLiveData

import co.solvaza.pictranslator.base_lib.base.BaseViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

object RxUtils {
    /**
     * Runs the upstream on the io scheduler (an earlier subscribeOn wins) and delivers on the main
     * thread. loading gets true on subscribe and false once the stream ends, fails or is disposed.
     */
    fun <T : Any> applyApiSchedulers(loading: MutableLiveData<Event<Boolean>>): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.postValue(Event(true)) }
                .doFinally { loading.postValue(Event(false)) }
        }
    }
}

/**
 * Hands the subscription to the view model, which disposes it when it is cleared.
 */
fun Disposable.add(viewModel: BaseViewModel) {
    viewModel.addDisposable(this)
}
