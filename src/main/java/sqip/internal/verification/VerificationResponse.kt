package sqip.internal.verification

import sqip.internal.verification.model.ChallengeStatus
import sqip.internal.verification.model.ChallengeType
import sqip.internal.verification.model.NudataVerificationStatus
import sqip.internal.verification.model.VerificationStatus

/** The payments API's answer to a verification create or update: its token, status and the challenges it asks for. */
data class VerificationResponse(
    val token: String,
    val status: VerificationStatus?,
    val challenges: List<Challenge>?
) {
  /**
   * Every part is nullable, so readers must handle a challenge whose type, status or 3-D Secure
   * details are absent.
   */
  data class Challenge(val type: ChallengeType?, val status: ChallengeStatus?, val nudataVerification: NudataVerification?)
}

/** A 3-D Secure challenge: the 3DS server's URL it runs against, and how it stands. */
data class NudataVerification(val url: String, val status: NudataVerificationStatus)

/** The wire form of the app's [app.payment.model.SquareIdentifier]. */
sealed class VerificationToken {
  /**
   * The only subtype, so a when over VerificationToken needs only this branch.
   */
  data class UniversalToken(val locationToken: String) : VerificationToken()
}
