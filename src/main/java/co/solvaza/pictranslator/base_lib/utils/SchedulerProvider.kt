package co.solvaza.pictranslator.base_lib.utils

import io.reactivex.rxjava3.core.Scheduler

/**
 * Hands out the schedulers that view models and the repository subscribe on, so they never name
 * a scheduler themselves.
 */
interface SchedulerProvider {
    fun io(): Scheduler
}
