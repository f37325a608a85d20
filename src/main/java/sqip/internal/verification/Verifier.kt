/*
 * Verifier.Default asks VerifierImpl to create a verification. If the answer has a pending 3-D
 * Secure challenge, it runs that challenge through the VerificationStarter on the given activity
 * and sends the outcome back with VerifierImpl.update. finish turns the last answer into a token
 * or an error for the callback, logging a CodedFailure event or a Flagged event.
 */
package sqip.internal.verification

import android.app.Activity
import android.content.res.Resources
import app.payment.model.NonceResult
import app.payment.model.PaymentData
import com.privador.android.sdk.R
import sqip.internal.Result
import sqip.internal.config.CheckoutEvent
import sqip.internal.config.EventLogger
import sqip.internal.verification.impl.VerifierImpl
import sqip.internal.verification.impl.failure
import sqip.internal.verification.impl.success
import sqip.internal.verification.launch.VerificationStarter
import sqip.internal.verification.model.ChallengeStatus
import sqip.internal.verification.model.ChallengeType
import sqip.internal.verification.model.VerificationStatus

/** Verifies the buyer of a payment source; the callback gets the verification token or the error. */
interface Verifier {
  fun verify(activity: Activity, paymentData: PaymentData, callback: (Result<String, NonceResult.Error>) -> Unit)

  /**
   * Creates the verification, runs its 3-D Secure challenge on the activity where the answer asks
   * for one, reports the challenge's outcome, and hands on the token of a completed verification.
   */
  class Default(
      private val verifierImpl: VerifierImpl,
      private val starter: VerificationStarter,
      private val eventLogger: EventLogger,
      private val resources: Resources
  ) : Verifier {

    override fun verify(activity: Activity, paymentData: PaymentData,
        callback: (Result<String, NonceResult.Error>) -> Unit) {
      // Only the first challenge that is both NUDATA_THREEDS and PENDING is run. A failed create,
      // no such challenge, or a challenge without a nudataVerification goes straight to finish.
      verifierImpl.create(paymentData) { created ->
        val challenge = if (created.isSuccess) created.successValue.challenges.orEmpty()
            .firstOrNull { it.type == ChallengeType.NUDATA_THREEDS && it.status == ChallengeStatus.PENDING } else null
        if (challenge?.nudataVerification == null) {
          finish(created, callback)
        } else {
          // The starter reports the URL and status the challenge ended with, and update sends them
          // under the created verification's token. The update's answer, not the create's, is the
          // one finish judges.
          starter.startVerification(activity, challenge.nudataVerification.url, eventLogger) { url, status ->
            verifierImpl.update(created.successValue.token, NudataVerification(url, status)) { finish(it, callback) }
          }
        }
      }
    }

    private fun finish(result: Result<VerificationResponse, NonceResult.Error>,
        callback: (Result<String, NonceResult.Error>) -> Unit) {
      if (!result.isSuccess) {
        eventLogger.log(CheckoutEvent.BuyerVerification.CodedFailure(result.error.code, result.error.debugMessage))
        return callback(failure(result.error))
      }
      val response = result.successValue
      eventLogger.log(CheckoutEvent.BuyerVerification.Flagged(response.status == VerificationStatus.COMPLETED,
          System.currentTimeMillis()))
      if (response.status == VerificationStatus.COMPLETED) {
        return callback(success(response.token))
      }
      // Any status other than COMPLETED fails, with a code built from the status: PENDING gives
      // verification_pending, and a null status gives verification_null. The debug message carries
      // the token and the status.
      val code = "verification_" + response.status.toString().lowercase()
      callback(failure(NonceResult.Error(NonceResult.Error.Type.USAGE_ERROR,
          resources.getString(R.string.sqip_error_message_verification_failed), code,
          resources.getString(R.string.sqip_debug_message_verification_failed, response.token, response.status))))
    }
  }
}
