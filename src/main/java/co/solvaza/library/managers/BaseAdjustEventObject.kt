package co.solvaza.library.managers

/**
 * Maps the app's event names to Adjust event tokens.
 */
abstract class BaseAdjustEventObject {
    abstract fun getEvents(): HashMap<String, String>
}
