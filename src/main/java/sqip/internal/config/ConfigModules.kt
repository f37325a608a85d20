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

object ConfigApiModule {
    @JvmStatic
    fun provideApi(retrofit: Provider<Retrofit>): Factory<ApiService> =
        Factory { retrofit.get().create(ApiService::class.java) }
}

/** The background thread the events are posted on. */
object ConfigExecutorModule {
    @JvmStatic
    fun provideExecutor(): Factory<ExecutorService> = Factory { Executors.newSingleThreadExecutor() }
}

object ConfigResultModule {
    @JvmStatic
    fun provideResult(json: Provider<Gson>): Factory<TypeAdapter<Config>> =
        Factory { json.get().getAdapter(Config::class.java) }
}

object ConfigPresenterFactory {
    @JvmStatic
    fun create(
        api: Provider<ApiService>,
        executor: Provider<ExecutorService>,
        adapter: Provider<TypeAdapter<Config>>,
        resources: Provider<Resources>,
        appPackage: Provider<String>,
        locale: Provider<Locale>,
        deviceId: Provider<String>
    ): Factory<EventLogger.Presenter> = Factory {
        EventLogger.Presenter(api.get(), executor.get(), adapter.get(), resources.get(), appPackage.get(),
            locale.get(), deviceId.get())
    }
}
