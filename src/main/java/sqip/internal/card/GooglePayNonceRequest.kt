/*
 * Turns a Google Pay token into a card nonce by sending one request through a Retrofit service and
 * mapping every outcome to a NonceResult delivered to a NonceCallback. The request body and its
 * Call are built once, at construction, so each instance stands for exactly one network attempt.
 * requestNonce checks connectivity before enqueueing, and the Retrofit callbacks send transport
 * failures, successful bodies and error bodies through shared error builders. Every error code
 * these builders produce starts with GOOGLE_PAY_ERROR_CODE_PREFIX, and user-facing text comes from
 * Android string resources. Factory keeps the shared dependencies so callers only supply a token.
 */
package sqip.internal.card

import android.content.res.Resources
import app.payment.model.ApplicationSettings
import app.payment.model.NonceCall
import app.payment.model.NonceCallback
import app.payment.model.NonceResult
import app.resources.strings.StringResources
import com.google.gson.JsonParseException
import okhttp3.ResponseBody
import java.io.IOException
import java.util.Locale
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import sqip.internal.ConnectivityChecker
import sqip.internal.DeviceInfoCollector
import sqip.internal.fromModel
import sqip.internal.verification.model.ConnectError as ErrorModel

/**
 * Requests a card nonce for a Google Pay token.
 */
class GooglePayNonceRequest(
        private val token: String,
        private val cardNonceErrorConverter: Converter<ResponseBody, CreateCardNonceErrorResponse>,
        private val createGooglePayNonceService: GooglePayNonceService,
        private val networkMonitor: ConnectivityChecker,
        private val resources: Resources,
        private val deviceInfo: DeviceInfoCollector
) : NonceCall<NonceResult> {

    /**
     * Created in init and reused by requestNonce, so a Retrofit Call can be enqueued only once per
     * instance; clone gives a fresh one.
     */
    private val call: Call<CreateCardNonceSuccessResponse>

    init {
        // A new random UUID is drawn per instance, so every construction (including clone) sends a
        // distinct request identifier alongside the token and collected device info.
        val nonceRequest = CreateGooglePayNonceRequest(
                ApplicationSettings.getSquareApplicationId(),
                GooglePayDataRequest(
                        UUID.randomUUID().toString(),
                        GooglePayMethodToken(null, token, 1, null)
                ),
                deviceInfo.collect())
        // Only builds the Call; nothing is sent until requestNonce enqueues it.
        call = createGooglePayNonceService.createGooglePayNonce(nonceRequest)
    }

    /**
     * Reports exactly one result per call, either synchronously for a missing connection or later
     * from the Retrofit callback.
     */
    override fun requestNonce(callback: NonceCallback<NonceResult>) {
        // Skips the network entirely when offline, so the Call stays unused and the same instance
        // could still be enqueued later.
        if (!networkMonitor.isConnected()) {
            callback.onResult(noNetworkError())
            return
        }

        call.enqueue(object : Callback<CreateCardNonceSuccessResponse> {

            override fun onFailure(call: Call<CreateCardNonceSuccessResponse>, t: Throwable) {
                // IOException is treated as a connectivity problem; any other throwable becomes a
                // usage error whose code names the failure kind.
                callback.onResult(
                        if (t is IOException) {
                            noNetworkError()
                        } else {
                            unexpectedError(
                                    if (t is JsonParseException) {
                                        "unexpected_json_response"
                                    } else {
                                        "unexpected_retrofit_failure"
                                    }
                            )
                        })
            }

            // HTTP status handling, including non-2xx bodies, is left to parseResponse.
            override fun onResponse(call: Call<CreateCardNonceSuccessResponse>, response: Response<CreateCardNonceSuccessResponse>) {
                callback.onResult(parseResponse(response));
            }
        })
    }

    /**
     * Rebuilds from the constructor arguments rather than copying, which re-runs init and yields a
     * new Call and UUID.
     */
    public override fun clone(): GooglePayNonceRequest {
        return GooglePayNonceRequest(token, cardNonceErrorConverter, createGooglePayNonceService, networkMonitor, resources, deviceInfo)
    }

    /**
     * Holds the dependencies shared by all requests so each token gets its own single-use request.
     */
    class Factory(private val cardNonceErrorConverter: Converter<ResponseBody, CreateCardNonceErrorResponse>,
                  private val createGooglePayNonceService: GooglePayNonceService,
                  private val networkMonitor: ConnectivityChecker,
                  private val resources: Resources,
                  private val deviceInfo: DeviceInfoCollector) {

        fun createRequest(token: String): GooglePayNonceRequest {
            return GooglePayNonceRequest(token,
                    cardNonceErrorConverter,
                    createGooglePayNonceService,
                    networkMonitor,
                    resources,
                    deviceInfo)
        }
    }

    /**
     * Type name lowercased gives the code, e.g. NO_NETWORK becomes "google_pay_no_network"; the
     * same resource string serves as message and debug message.
     */
    private fun noNetworkError(): NonceResult.Error {
        val type = NonceResult.Error.Type.NO_NETWORK
        return NonceResult.Error(type, resources.getString(StringResources.sqip_error_message_no_network),
                GOOGLE_PAY_ERROR_CODE_PREFIX + type.name.lowercase(Locale.US),
                resources.getString(StringResources.sqip_error_message_no_network))
    }

    /**
     * The errorCode is formatted into the debug template with Locale.US and also becomes the
     * prefixed public code.
     */
    private fun unexpectedError(errorCode: String): NonceResult.Error {
        val debugMessage = String.format(Locale.US, resources.getString(StringResources.sqip_debug_message_unexpected),
                errorCode)
        return errorResult(errorCode, debugMessage)
    }

    /**
     * All errors built here are USAGE_ERROR; e.g. "unexpected_retrofit_failure" becomes
     * "google_pay_unexpected_retrofit_failure" and is inserted into the developer message.
     */
    private fun errorResult(errorCode: String, debugMessage: String): NonceResult.Error {
        val errorCodeWithPrefix = GOOGLE_PAY_ERROR_CODE_PREFIX + errorCode
        val type: NonceResult.Error.Type = NonceResult.Error.Type.USAGE_ERROR;
        return NonceResult.Error(type,
                String.format(resources.getString(StringResources.sqip_developer_error_message), errorCodeWithPrefix),
                errorCodeWithPrefix,
                debugMessage)
    }

    /**
     * Success yields the nonce and the converted card; failures read only the first entry of the
     * server's error list.
     */
    private fun parseResponse(response: Response<CreateCardNonceSuccessResponse>): NonceResult {
        if (response.isSuccessful) {
            val successResponse = response.body()!!
            return NonceResult.Success(successResponse.card_nonce, fromModel(successResponse
                    .card))
        } else {
            val errorBody = response.errorBody()
            val error: ErrorModel
            try {
                // A malformed body surfaces as JsonParseException and an empty list as
                // IndexOutOfBoundsException, each mapped to its own unexpected-error code.
                error = cardNonceErrorConverter.convert(errorBody!!)!!.errors[0]
            } catch (e: JsonParseException) {
                return unexpectedError("unexpected_json_error_response")
            } catch (e: IndexOutOfBoundsException) {
                return unexpectedError("unexpected_empty_response_error_list")
            }

            // An unsupported client version gets its own result type and code
            // "google_pay_unsupported_sdk_version" instead of a usage error.
            if (error.codeEnum == ErrorModel.ConnectErrorCode.UNSUPPORTED_CLIENT_VERSION) {
                val type = NonceResult.Error.Type.UNSUPPORTED_SDK_VERSION
                return NonceResult.Error(type, resources.getString(StringResources.sqip_error_message_unsupported_client_version),
                        GOOGLE_PAY_ERROR_CODE_PREFIX + type.name.lowercase(Locale.US),
                        resources.getString(StringResources.sqip_debug_message_unsupported_client_version))
            } else {
                // Server codes are lowercased before prefixing, e.g. "INVALID_CARD" becomes
                // "google_pay_invalid_card", and the server detail becomes the debug message.
                return errorResult(error.code.lowercase(Locale.US), error.detail)
            }
        }
    }

    companion object {

        const val GOOGLE_PAY_ERROR_CODE_PREFIX = "google_pay_"
    }
}
