package sqip.internal.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.payment.model.PaymentData
import app.resources.layouts.LayoutResources
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import sqip.internal.ComponentHolder

/**
 * The buyer verification screen: verifies the buyer of the app's [PaymentData] with the SDK's
 * [Verifier], running any 3-D Secure challenge on itself, and finishes with RESULT_OK and the
 * verification token ([EXTRA_TOKEN]), or [RESULT_ERROR] and the error ([EXTRA_ERROR_CODE],
 * [EXTRA_ERROR_MESSAGE]).
 */
class BuyerVerificationActivity : Activity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutResources.sqip_activity_buyer_verification)
    // The entry is removed on first read. A second onCreate for the same intent finishes at once
    // and leaves the result at RESULT_CANCELED.
    val paymentData = requests.remove(intent.getStringExtra(EXTRA_REQUEST)) ?: return finish()
    // The callback sets the result before calling finish, so the caller receives the token or the
    // error.
    ComponentHolder.INSTANCE.component.verifier.verify(this, paymentData) { result ->
      if (result.isSuccess) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TOKEN, result.successValue))
      } else {
        setResult(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR_CODE, result.error.code)
            .putExtra(EXTRA_ERROR_MESSAGE, result.error.message))
      }
      finish()
    }
  }

  companion object {
    const val EXTRA_TOKEN = "sqip.internal.verification.TOKEN"
    const val EXTRA_ERROR_CODE = "sqip.internal.verification.ERROR_CODE"
    const val EXTRA_ERROR_MESSAGE = "sqip.internal.verification.ERROR_MESSAGE"
    /**
     * Taken from RESULT_FIRST_USER so it never collides with RESULT_OK or RESULT_CANCELED.
     */
    const val RESULT_ERROR = RESULT_FIRST_USER
    private const val EXTRA_REQUEST = "sqip.internal.verification.REQUEST"

    /** The requests handed to screens not yet created, by the key their intent carries. */
    private val requests = ConcurrentHashMap<String, PaymentData>()

    /** The intent that starts the verification of paymentData, for startActivityForResult. */
    @JvmStatic
    fun createIntent(context: Context, paymentData: PaymentData): Intent {
      // Only this random key travels in the intent. The PaymentData stays in this process's map
      // until the screen removes it.
      val key = UUID.randomUUID().toString()
      requests[key] = paymentData
      return Intent(context, BuyerVerificationActivity::class.java).putExtra(EXTRA_REQUEST, key)
    }
  }
}
