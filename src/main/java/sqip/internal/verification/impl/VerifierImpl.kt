/*
 * Sends verification requests to the payments API and turns each answer into a Result holding
 * either the VerificationResponse or a NonceResult.Error. create and update build their requests
 * and hand a call builder to send. send checks the network, enqueues the call and posts the parsed
 * result to the main thread. parse maps answers the way card entry does, but with its own error
 * codes. success and failure each build a Result with only one of value or error set.
 */
package sqip.internal.verification.impl

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import app.payment.model.Action
import app.payment.model.ApplicationSettings
import app.payment.model.NonceResult
import app.payment.model.PaymentData
import app.payment.model.SquareIdentifier
import app.resources.strings.StringResources
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import sqip.internal.ConnectivityChecker
import sqip.internal.DeviceInfoCollector
import sqip.internal.Result
import sqip.internal.card.CreateCardNonceErrorResponse
import sqip.internal.card.nonceError
import sqip.internal.card.unexpectedError
import sqip.internal.verification.NudataVerification
import sqip.internal.verification.VerificationResponse
import sqip.internal.verification.VerificationToken
import sqip.internal.verification.create.CreateVerificationRequest
import sqip.internal.verification.create.VerificationCreateApi
import sqip.internal.verification.model.ChallengeType
import sqip.internal.verification.model.ConnectChallengeUpdate
import sqip.internal.verification.model.ConnectError
import sqip.internal.verification.model.VerificationDetails
import sqip.internal.verification.update.UpdateVerificationRequest
import sqip.internal.verification.update.VerificationUpdateApi

/**
 * The payments API side of a verification: creates it for a payment source and sends a challenge's
 * outcome back. Each call answers the server's [VerificationResponse], or the error: no network, an
 * unsupported SDK version, or what the API said of the request, on the main thread.
 */
class VerifierImpl(
    private val errorConverter: Converter<ResponseBody, CreateCardNonceErrorResponse>,
    private val createApi: VerificationCreateApi,
    private val updateApi: VerificationUpdateApi,
    private val networkMonitor: ConnectivityChecker,
    private val resources: Resources,
    private val deviceInfo: DeviceInfoCollector
) {

  /**
   * The intent is CHARGE when the action is a Charge, which also supplies the amount. Any other
   * action gives STORE and no amount. The intent goes into the details as its name string.
   */
  fun create(paymentData: PaymentData, callback: (Result<VerificationResponse, NonceResult.Error>) -> Unit) {
    val action = paymentData.action
    val details = VerificationDetails(paymentData.contact, (action as? Action.Charge)?.money,
        (if (action is Action.Charge) VerificationDetails.VerificationIntent.CHARGE
        else VerificationDetails.VerificationIntent.STORE).name)
    // The identifier must be a LocationToken; any other SquareIdentifier throws ClassCastException
    // before any request is made.
    val location = paymentData.squareIdentifier as SquareIdentifier.LocationToken
    // The call is built inside the lambda, so with no network no request object is created.
    send(callback) {
      createApi.createVerification(CreateVerificationRequest(ApplicationSettings.getSquareApplicationId(),
          VerificationToken.UniversalToken(location.tokenId), paymentData.paymentSourceId, details,
          deviceInfo.collect()))
    }
  }

  /**
   * The token is passed both as the first argument and inside the body, and the update lists
   * exactly one NUDATA_THREEDS challenge.
   */
  fun update(token: String, verification: NudataVerification,
      callback: (Result<VerificationResponse, NonceResult.Error>) -> Unit) {
    send(callback) {
      updateApi.updateVerification(token, UpdateVerificationRequest(ApplicationSettings.getSquareApplicationId(),
          token, listOf(ConnectChallengeUpdate(ChallengeType.NUDATA_THREEDS, verification))))
    }
  }

  private fun send(callback: (Result<VerificationResponse, NonceResult.Error>) -> Unit,
      call: () -> Call<VerificationResponse>) {
    // With no connection, the callback runs at once on the caller's thread instead of being
    // posted.
    if (!networkMonitor.isConnected()) {
      return callback(failure(resources.nonceError(NonceResult.Error.Type.NO_NETWORK,
          StringResources.sqip_error_message_no_network)))
    }
    val mainThread = Handler(Looper.getMainLooper())
    call().enqueue(object : Callback<VerificationResponse> {
      override fun onFailure(call: Call<VerificationResponse>, t: Throwable) {
        // An IOException becomes the no-network error; any other throwable becomes the
        // unexpected_retrofit_failure error.
        val result = failure<VerificationResponse, NonceResult.Error>(if (t is IOException) {
          resources.nonceError(NonceResult.Error.Type.NO_NETWORK, StringResources.sqip_error_message_no_network)
        } else {
          resources.unexpectedError("unexpected_retrofit_failure")
        })
        mainThread.post { callback(result) }
      }

      override fun onResponse(call: Call<VerificationResponse>, response: Response<VerificationResponse>) {
        val result = parse(response)
        mainThread.post { callback(result) }
      }
    })
  }

  /**
   * Unlike card entry, a 2xx answer with no body is not a success. It falls through, its
   * errorBody() is null, and the !! throws inside the try, so the result is
   * unexpected_error_response.
   */
  private fun parse(response: Response<VerificationResponse>): Result<VerificationResponse, NonceResult.Error> {
    val body = response.body()
    if (response.isSuccessful && body != null) {
      return success(body)
    }
    // Every exception is caught here, not only JSON errors, so any unreadable body or an empty
    // errors list gives unexpected_error_response.
    val error = try {
      errorConverter.convert(response.errorBody()!!)?.errors?.firstOrNull()
    } catch (e: Exception) {
      null
    } ?: return failure(resources.unexpectedError("unexpected_error_response"))
    if (error.codeEnum == ConnectError.ConnectErrorCode.UNSUPPORTED_CLIENT_VERSION) {
      return failure(resources.nonceError(NonceResult.Error.Type.UNSUPPORTED_SDK_VERSION,
          StringResources.sqip_error_message_unsupported_client_version))
    }
    // The code is lower-cased with Locale.US, so it does not change with the device's language.
    // The user sees the developer error text with that code, and the API's detail goes to the
    // debug message.
    val code = error.code.lowercase(Locale.US)
    return failure(NonceResult.Error(NonceResult.Error.Type.USAGE_ERROR,
        resources.getString(StringResources.sqip_developer_error_message, code), code, error.detail))
  }
}

// Result's own Companion can't be reached from Kotlin (its nested class hides the field of the same name).
internal fun <S, E> success(value: S) = Result<S, E>(value, null, null)

internal fun <S, E> failure(error: E) = Result<S, E>(null, error, null)
