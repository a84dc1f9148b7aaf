/*
 * Base ViewModel that disposes Rx subscriptions when it is cleared and pushes one-off UI signals
 * through LiveData wrapped in Event.
 */
package co.solvaza.pictranslator.base_lib.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.solvaza.pictranslator.base_lib.utils.Event

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    private var compositeDisposable: CompositeDisposable? = null

    private val _behavior = MutableLiveData<Event<BaseBehavior>>()
    val behavior: LiveData<Event<BaseBehavior>> get() = _behavior

    val loading = MutableLiveData<Event<Boolean>>()

    fun addDisposable(disposable: Disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
        // container is created instead.
        if (this.compositeDisposable == null
            || this.compositeDisposable!!.isDisposed
        ) {
            this.compositeDisposable = CompositeDisposable()
        }
        this.compositeDisposable?.add(disposable)
    }

    override fun onCleared() {
        // clear disposes every tracked subscription but leaves the container usable.
        compositeDisposable?.clear()
        super.onCleared()
    }

    fun postEvent(event: BaseBehavior) {
        // postValue works from any thread; several posts made before the main thread runs can
        // collapse to the last one.
        _behavior.postValue(Event(event))
    }
}
