package co.solvaza.library.managers

/**
 * One tracking event: name is the event type and attributes its parameters. The purchase fields
 * are set only by payment events, which send revenue along with the event.
 */
open class EventInfo(
    name: String,
    attributes: Map<String, String> = mapOf(),
    val orderId: String? = null,
    val price: Double? = null,
    val sku: String? = null,
    val currency: String? = null,
    val signature: String? = null,
    val purchaseToken: String? = null,
    val purchaseTime: Long? = null
) {
    val eventType: String = name

    val eventParam: Map<String, String> = attributes

    override fun toString(): String = "$eventType $eventParam"
}
