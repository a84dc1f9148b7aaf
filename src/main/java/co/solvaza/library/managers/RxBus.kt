package co.solvaza.library.managers

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.atomic.AtomicInteger

/**
 * App-wide event bus. Listeners subscribe to publisher (usually with ofType) and keep their
 * subscriptions in tracking under their view UUID, so they can be disposed together.
 */
object RxBus {
    private val uuidCounter = AtomicInteger(0)

    /**
     * Each read hands out a new id.
     */
    val newUUID: Int
        get() = uuidCounter.incrementAndGet()

    /**
     * Serialized, so events may be posted from any thread.
     */
    val publisher: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    val tracking: HashMap<Int, CompositeDisposable> = hashMapOf()

    fun post(event: Any) {
        publisher.onNext(event)
    }
}
