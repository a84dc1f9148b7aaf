package co.solvaza.library.managers

/**
 * Where the billing client is: connecting, querying, done (success or failure) or closed.
 */
enum class BillingStatus {
    START,
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAIL,
    STOP
}
