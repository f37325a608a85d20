package sqip.internal.config

import android.content.res.Resources
import com.google.gson.TypeAdapter
import java.util.Locale
import java.util.concurrent.Executor

/** Takes the CheckoutEvents that card entry and buyer verification log and sends them to the event log. */
interface EventLogger {
    fun log(event: CheckoutEvent)

    /**
     * Writes each event as an [EventData] in JSON, wraps it in a [LogEventsRequest] and posts it on the
     * executor, so the caller never waits for the post, and a failed post is dropped without reaching it.
     */
    class Default(
        private val api: EventLogApi,
        private val executor: Executor,
        private val adapter: TypeAdapter<EventData>,
        private val resources: Resources,
        private val appPackage: String,
        private val locale: Locale,
        private val deviceId: String
    ) : EventLogger {
        override fun log(event: CheckoutEvent) {
            // locale.toString gives e.g. "en_US", unlike the "en-US" in Accept-Language.
            // Orientation is read when the event is logged.
            val data = EventData(event.eventName, event, appPackage, deviceId, locale.toString(),
                resources.configuration.orientation)
            val request = LogEventsRequest(listOf(
                JsonDataEventWrapper(event.type, System.currentTimeMillis() * 1000, adapter.toJson(data))))
            // The JSON is built on the caller's thread; only the network call runs on the
            // executor.
            executor.execute {
                try {
                    // A blocking call, done on the executor thread. The response is not checked,
                    // so an HTTP error is dropped like an exception.
                    api.logEvents(request).execute()
                } catch (e: Exception) {
                    // Not delivered; the event is dropped.
                }
            }
        }
    }
}
