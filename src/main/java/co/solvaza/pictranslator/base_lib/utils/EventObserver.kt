package co.solvaza.pictranslator.base_lib.utils

import androidx.lifecycle.Observer

/**
 * Observer of an Event that calls onEventUnhandledContent only with content not handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let { value ->
            onEventUnhandledContent(value)
        }
    }
}
