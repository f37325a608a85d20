package sqip.internal.verification

import dagger.internal.Factory
import sqip.internal.verification.buyeraction.BuyerVerificationHandler
import sqip.internal.verification.launch.VerificationStarter

/** The one way a verification's challenge is started: a 3-D Secure challenge. */
object VerificationStarterFactory {
  @JvmStatic
  fun create(): Factory<VerificationStarter> = Factory { BuyerVerificationHandler() }
}
