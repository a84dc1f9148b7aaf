package co.solvaza.pictranslator.base_lib.utils

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The app's schedulers: io() is RxJava's shared io pool.
 */
class AppSchedulerProvider : SchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()
}
