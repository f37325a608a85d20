package sqip.internal

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.internal.Factory
import java.util.Locale
import java.util.UUID
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sqip.internal.card.CreateCardNonceErrorResponse

// The providers the hand-wired components (SqipInternalComponent, ...) build their graphs from.

object UserAgentModule {
    /**
     * Each get builds a new UserAgent from the current Application.
     */
    @JvmStatic
    fun provideUserAgent(application: Provider<Application>): Factory<UserAgent> = Factory { UserAgent(application.get()) }
}

/**
 * Every SDK preference sits in the private file "sqip"; the device id below is stored there.
 */
object PreferencesModule {
    @JvmStatic
    fun providePreferences(application: Provider<Application>): Factory<SharedPreferences> =
        Factory { application.get().getSharedPreferences("sqip", Context.MODE_PRIVATE) }
}

/** A random id made on first use and kept in the preferences, so it stays the same for this install. */
object DeviceIdModule {
    @JvmStatic
    fun provideDeviceId(preferences: Provider<SharedPreferences>): Factory<String> = Factory {
        val prefs = preferences.get()
        // Reuses the stored id. Otherwise it makes a UUID and stores it with apply, which returns
        // before the write reaches disk.
        prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
    }
}

/** The locale of the app's current configuration, read on each get(). */
class LocaleProviderModule(private val application: Provider<Application>) : Factory<Locale> {
    /**
     * Configuration.locale is deprecated on newer APIs but still gives the configuration's primary
     * locale.
     */
    @Suppress("DEPRECATION")
    override fun get(): Locale = application.get().resources.configuration.locale

    companion object {
        @JvmStatic
        fun provideLocale(application: Provider<Application>) = LocaleProviderModule(application)
    }
}

/** The app's package name, which each logged event carries. */
class PackageNameModule(private val application: Provider<Application>) : Factory<String> {
    override fun get(): String = application.get().packageName

    companion object {
        @JvmStatic
        fun create(application: Provider<Application>) = PackageNameModule(application)
    }
}

/** The HTTP client: each request carries the client's User-Agent, locale and device id, and may be gzipped. */
object GatewayModule {
    @JvmStatic
    fun provideGateway(
        userAgent: Provider<UserAgent>,
        localeInfo: Provider<LocaleInfo>,
        gzip: Provider<GzipRequestInterceptor>
    ): Factory<OkHttpClient> = Factory {
        // Interceptors run in the order added, so the gzip interceptor sees the request after
        // these headers are set.
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val info = localeInfo.get()
                // localeInfo is asked for on each request. toLanguageTag gives e.g. "en-US", not
                // Locale.toString's "en_US".
                chain.proceed(chain.request().newBuilder()
                    .header("User-Agent", userAgent.get().userAgent)
                    .header("Accept-Language", info.locale.toLanguageTag())
                    .header("X-Device-Id", info.deviceId)
                    .build())
            }
            .addInterceptor(gzip.get())
            .build()
    }
}

/** The JSON engine: the API's keys are the fields' names in lower case with underscores. */
object JsonModule {
    @JvmStatic
    fun provideJson(): Factory<Gson> = Factory {
        // For example, a field named cardNonce is read from and written to the key card_nonce.
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    }
}

object RetrofitModule {
    @JvmStatic
    fun provideRetrofit(client: Provider<OkHttpClient>, json: Provider<Gson>, baseUrl: Provider<String>): Factory<Retrofit> =
        Factory {
            // Retrofit rejects a base URL whose path does not end in "/", so the configured URLs
            // must keep that form.
            Retrofit.Builder()
                .baseUrl(baseUrl.get())
                .client(client.get())
                .addConverterFactory(GsonConverterFactory.create(json.get()))
                .build()
        }
}

/**
 * Base URLs. The SDK names no host: the setting `payments.api.<environment>` (a system property,
 * e.g. `payments.api.sandbox`) gives the payments API's URL for the environment of the app id, and
 * `payments.events.<environment>` the event log's.
 */
object BaseUrlModule {
    /**
     * Lowercased with Locale.US so the key stays the same under any device locale. For example,
     * SANDBOX reads payments.api.sandbox.
     */
    @JvmStatic
    fun provideApiBaseUrl(): String? =
        System.getProperty("payments.api." + EnvironmentResolver.instance.environment.name.lowercase(Locale.US))

    /**
     * Null when the property is unset; EventLogBaseUrlFactory turns that null into a failure.
     */
    @JvmStatic
    fun provideEventLogBaseUrl(): String? =
        System.getProperty("payments.events." + EnvironmentResolver.instance.environment.name.lowercase(Locale.US))
}

object ConverterModule {
    @JvmStatic
    fun provideErrorConverter(retrofit: Retrofit): Converter<ResponseBody, CreateCardNonceErrorResponse> =
        retrofit.responseBodyConverter(CreateCardNonceErrorResponse::class.java, arrayOf())
}

object ConnectivityModule {
    @JvmStatic
    fun provideConnectivityManager(application: Provider<Application>): Factory<ConnectivityManager> =
        Factory { application.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
}

/** The package that installed the app; "null" when none did (e.g. a side-loaded app), as the request needs a value. */
object InstallerPackageModule {
    @JvmStatic
    fun provideInstallerPackageName(application: Provider<Application>): Factory<String> = Factory {
        val app = application.get()
        @Suppress("DEPRECATION")
        app.packageManager.getInstallerPackageName(app.packageName) ?: "null"
    }
}
