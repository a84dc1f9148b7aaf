package co.solvaza.pictranslator.base_lib.utils

/**
 * Wraps a LiveData value that should be acted on once, such as a snackbar or a loading change,
 * so it is not delivered again when an observer resubscribes.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content on the first call and null on every later call.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
