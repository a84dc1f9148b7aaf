package co.solvaza.library.managers

/**
 * A screen that subscribes to RxBus; its subscriptions are kept in RxBus.tracking under viewUUID.
 */
interface RxBusListener {
    val viewUUID: Int
}
