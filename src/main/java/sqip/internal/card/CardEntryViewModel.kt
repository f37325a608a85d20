/*
 * Turns the card typed into the form into a nonce request, posts it through the card nonce service
 * and maps the answer to a NonceResult. Model.createNonce checks the network first, builds the
 * request from the view's fields and the device info, and enqueues it. parse reads a success body
 * or the first error in the error body, and logged records each error before the callback sees it.
 * The two Resources extensions build errors from string resources, and VerifierImpl reuses them
 * for its own errors.
 */
package sqip.internal.card

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import app.payment.model.ApplicationSettings
import app.payment.model.NonceResult
import app.resources.strings.StringResources
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import sqip.internal.CardEntryView
import sqip.internal.ConnectivityChecker
import sqip.internal.DeviceInfoCollector
import sqip.internal.config.CheckoutEvent
import sqip.internal.config.EventLogger
import sqip.internal.fromModel
import sqip.internal.verification.model.ConnectError

/** The card entry screen's model. */
object CardEntryViewModel {

  /**
   * Posts the card typed into the form to the payments API and calls back on the main thread with
   * the nonce and card, or the error to show: no network, an unsupported SDK version, or what the
   * API said of the card.
   */
  class Model(
      private val errorConverter: Converter<ResponseBody, CreateCardNonceErrorResponse>,
      private val cardNonceService: CardNonceService,
      private val networkMonitor: ConnectivityChecker,
      private val eventLogger: EventLogger,
      private val deviceInfo: DeviceInfoCollector,
      private val resources: Resources
  ) {

    fun createNonce(view: CardEntryView, callback: (NonceResult) -> Unit) {
      // With no connection, no request is made and the callback runs at once on the caller's
      // thread. This error does not pass through logged, so no ErrorCodeFailure event is sent for
      // it.
      if (!networkMonitor.isConnected()) {
        return callback(resources.nonceError(NonceResult.Error.Type.NO_NETWORK,
            StringResources.sqip_error_message_no_network))
      }
      // The view's fields are read once, at the moment of the call, so later edits in the form do
      // not change the request in flight.
      val request = CreateCardNonceRequest(
          ApplicationSettings.getSquareApplicationId(),
          CardDataRequest(view.cardNumber, view.month, view.year, view.cvv, view.postal),
          null,
          deviceInfo.collect())
      // Both outcomes below are posted to the main looper, so the callback runs on the main thread
      // whatever thread the call answers on.
      val mainThread = Handler(Looper.getMainLooper())
      cardNonceService.createCardNonce(request).enqueue(object : Callback<CreateCardNonceSuccessResponse> {
        override fun onFailure(call: Call<CreateCardNonceSuccessResponse>, t: Throwable) {
          // An IOException means no answer came back, for example no connection or a timeout, so
          // it reports no network. Any other throwable becomes the unexpected_retrofit_failure
          // usage error.
          val result = if (t is IOException) {
            resources.nonceError(NonceResult.Error.Type.NO_NETWORK, StringResources.sqip_error_message_no_network)
          } else {
            resources.unexpectedError("unexpected_retrofit_failure")
          }
          mainThread.post { callback(logged(result)) }
        }

        override fun onResponse(call: Call<CreateCardNonceSuccessResponse>, response: Response<CreateCardNonceSuccessResponse>) {
          val result = parse(response)
          mainThread.post { callback(logged(result)) }
        }
      })
    }

    /**
     * A 2xx answer becomes Success with the nonce and the card converted by fromModel. Any other
     * answer is judged by the first error in its error body.
     */
    private fun parse(response: Response<CreateCardNonceSuccessResponse>): NonceResult {
      if (response.isSuccessful) {
        val body = response.body()!!
        return NonceResult.Success(body.card_nonce, fromModel(body.card))
      }
      // A body that throws JsonParseException, one with no errors list, or one with an empty list
      // all give the unexpected_json_error_response usage error.
      val error = try {
        errorConverter.convert(response.errorBody()!!)?.errors?.firstOrNull()
      } catch (e: JsonParseException) {
        null
      } ?: return resources.unexpectedError("unexpected_json_error_response")
      // An outdated SDK gets its own error type and resource message, whatever detail the API
      // sent.
      if (error.codeEnum == ConnectError.ConnectErrorCode.UNSUPPORTED_CLIENT_VERSION) {
        return resources.nonceError(NonceResult.Error.Type.UNSUPPORTED_SDK_VERSION,
            StringResources.sqip_error_message_unsupported_client_version)
      }
      // Otherwise the API's detail is both the message and the debug message. The code is
      // lower-cased with Locale.US, so a code such as INVALID_EXPIRATION is passed on as
      // invalid_expiration.
      return NonceResult.Error(NonceResult.Error.Type.USAGE_ERROR, error.detail,
          error.code.lowercase(Locale.US), error.detail)
    }

    /**
     * Sends an ErrorCodeFailure event with the error's code for each error and returns the result
     * unchanged; a success sends no event here.
     */
    private fun logged(result: NonceResult): NonceResult {
      if (result is NonceResult.Error) {
        eventLogger.log(CheckoutEvent.CardEntry.ErrorCodeFailure(result.code))
      }
      return result
    }
  }
}

/** An error whose message is also its debug message, coded by its type. */
internal fun Resources.nonceError(type: NonceResult.Error.Type, message: Int): NonceResult.Error {
  // The code is the type's name in lower case, so NO_NETWORK gives no_network, and the resource
  // text serves as both message and debug message.
  val text = getString(message)
  return NonceResult.Error(type, text, type.name.lowercase(Locale.US), text)
}

/** A usage error for an answer or failure the SDK did not expect. */
internal fun Resources.unexpectedError(code: String) = NonceResult.Error(NonceResult.Error.Type.USAGE_ERROR,
    getString(StringResources.sqip_developer_error_message, code), code,
    getString(StringResources.sqip_debug_message_unexpected, code))
