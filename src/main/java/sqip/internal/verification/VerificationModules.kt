/*
 * Supplies the buyer-verification objects: the create and update APIs made from a Retrofit
 * instance, the VerifierImpl that calls them, and the Verifier.Default that joins VerifierImpl
 * with the challenge starter, the event logger and resources. Each Factory builds a new object on
 * every get().
 */
package sqip.internal.verification

import android.content.res.Resources
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sqip.internal.ConnectivityChecker
import sqip.internal.DeviceInfoCollector
import sqip.internal.card.CreateCardNonceErrorResponse
import sqip.internal.config.EventLogger
import sqip.internal.verification.create.VerificationCreateApi
import sqip.internal.verification.impl.VerifierImpl
import sqip.internal.verification.launch.VerificationStarter
import sqip.internal.verification.update.VerificationUpdateApi

// The providers of the buyer-verification part of SqipComponent.

object VerificationCreateModule {
  @JvmStatic
  fun provideCreateApi(retrofit: Provider<Retrofit>): Factory<VerificationCreateApi> =
      Factory { retrofit.get().create(VerificationCreateApi::class.java) }
}

object VerificationUpdateModule {
  @JvmStatic
  fun provideUpdateApi(retrofit: Provider<Retrofit>): Factory<VerificationUpdateApi> =
      Factory { retrofit.get().create(VerificationUpdateApi::class.java) }
}

object VerifierModule {
  @JvmStatic
  fun provideVerifier(
      errorConverter: Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>>,
      createApi: Provider<VerificationCreateApi>,
      updateApi: Provider<VerificationUpdateApi>,
      connectivity: Provider<ConnectivityChecker>,
      resources: Provider<Resources>,
      deviceInfo: Provider<DeviceInfoCollector>
  ): Factory<VerifierImpl> = Factory {
    // The error converter has the same type that card entry uses, so verification errors are read
    // from the same error body shape.
    VerifierImpl(errorConverter.get(), createApi.get(), updateApi.get(), connectivity.get(), resources.get(),
        deviceInfo.get())
  }
}

object VerificationModule {
  @JvmStatic
  fun provideVerifier(
      verifierImpl: Provider<VerifierImpl>,
      starter: Provider<VerificationStarter>,
      eventLogger: Provider<EventLogger>,
      resources: Provider<Resources>
  ): Factory<Verifier> = Factory {
    // Verifier.Default is the layer that runs the challenge and logs events; VerifierImpl on its
    // own only talks to the API.
    Verifier.Default(verifierImpl.get(), starter.get(), eventLogger.get(), resources.get())
  }
}
