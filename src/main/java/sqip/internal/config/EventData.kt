package sqip.internal.config

/**
 * A logged event as the event log keeps it (the json_data of a [JsonDataEventWrapper]): its name and
 * fields, and the app, device, locale and screen orientation it was logged on.
 */
data class EventData(
    val eventName: String,
    val event: CheckoutEvent,
    val appPackage: String,
    val deviceId: String,
    val locale: String,
    val orientation: Int
)
