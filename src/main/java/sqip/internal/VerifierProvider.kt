package sqip.internal

import sqip.internal.verification.Verifier

/** The buyer-verification graph, as [ComponentHolder] keeps it. */
interface VerifierProvider {
  /**
   * BuyerVerificationActivity reads this through ComponentHolder for each verification it runs.
   */
  val verifier: Verifier
}
