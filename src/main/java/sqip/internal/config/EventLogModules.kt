/*
 * Supplies the parts that EventLogger.Default is built from: the event log API made by the
 * Retrofit instance, a single-thread executor, and the Gson adapter that writes EventData. Each
 * Factory builds a new object on every get(), so each get() of the executor factory starts a new
 * executor.
 */
package sqip.internal.config

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import dagger.internal.Factory
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Provider
import retrofit2.Retrofit

// The providers of the event-logger part of the hand-wired components.

object EventLogApiModule {
    @JvmStatic
    fun provideApi(retrofit: Provider<Retrofit>): Factory<EventLogApi> =
        Factory { retrofit.get().create(EventLogApi::class.java) }
}

/** The background thread the events are posted on. */
object EventLogExecutorModule {
    /**
     * A single thread runs the posts one at a time, in the order they were handed to it.
     */
    @JvmStatic
    fun provideExecutor(): Factory<ExecutorService> = Factory { Executors.newSingleThreadExecutor() }
}

object EventDataAdapterModule {
    @JvmStatic
    fun provideAdapter(json: Provider<Gson>): Factory<TypeAdapter<EventData>> =
        Factory { json.get().getAdapter(EventData::class.java) }
}

object EventLoggerFactory {
    @JvmStatic
    fun create(
        api: Provider<EventLogApi>,
        executor: Provider<ExecutorService>,
        adapter: Provider<TypeAdapter<EventData>>,
        resources: Provider<Resources>,
        appPackage: Provider<String>,
        locale: Provider<Locale>,
        deviceId: Provider<String>
    ): Factory<EventLogger.Default> = Factory {
        // All seven values are read once here, so the logger keeps the locale and device id it was
        // built with for its whole life.
        EventLogger.Default(api.get(), executor.get(), adapter.get(), resources.get(), appPackage.get(),
            locale.get(), deviceId.get())
    }
}
