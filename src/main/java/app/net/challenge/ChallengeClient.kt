/*
 * Sends three kinds of challenge-flow messages as form-encoded HTTP requests and delivers each
 * outcome on the main thread. Each public send method wraps its payload in a form with an action
 * name and the data, builds a one-shot sender for the host, headers and timeout, and runs the
 * request on a new background thread. A 200 reply becomes a success carrying the response headers
 * and body, while any other status or an IOException becomes a failure. The companion object
 * separately fills challenge-response fields into a RequestBody.
 */
package app.net.challenge

import android.os.Handler
import android.os.Looper
import app.prinolin.EMVChallengeParameters
import app.net.http.HttpFactory
import app.net.http.RequestBody
import app.sdk.util.Action
import threeds.message.MessageType as MsgType
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class ChallengeClient(private val httpFactory: HttpFactory) {
    fun sendInit(host: String, headers: Map<String, String>, uri: String,
                 timeoutSeconds: Long, body: String,
                 callback: ChallengeCallback<Response>) {
        sendWithAction(host, headers, uri, timeoutSeconds, body, Action.INIT, callback)
    }

    fun sendChallengeRequest(host: String, headers: Map<String, String>, uri: String,
                             timeoutSeconds: Long, authRequestParameters: String,
                             callback: ChallengeCallback<Response>) {
        sendWithAction(host, headers, uri, timeoutSeconds, authRequestParameters,
                Action.CHALLENGE_REQUEST, callback)
    }

    fun sendFinalCres(host: String, headers: Map<String, String>, uri: String,
                      timeoutSeconds: Long, data: String,
                      callback: ChallengeCallback<Response>) {
        sendWithAction(host, headers, uri, timeoutSeconds, data,
                Action.APP_FINAL_CRES, callback)
    }

    /**
     * The form always has exactly two fields, 'action' and 'data'. The caller's body travels as
     * the 'data' value, not as the raw request body.
     */
    private fun sendWithAction(host: String, headers: Map<String, String>, uri: String,
                               timeoutSeconds: Long, body: String, action: Action,
                               callback: ChallengeCallback<Response>) {
        val requestBody = HashMap<String, String>()
        requestBody["action"] = action.toString()
        requestBody["data"] = body

        createSender(host, headers, timeoutSeconds).send(uri, requestBody, callback)
    }

    private fun createSender(host: String, headers: Map<String, String>,
                             timeoutSeconds: Long): RequestSender {
        // Seconds converted to milliseconds for the connect and read timeouts
        val timeout = TimeUnit.MILLISECONDS.convert(timeoutSeconds, TimeUnit.SECONDS).toInt()

        return RequestSender(timeout) { uri, data, callback ->
            Thread {
                try {
                    val connection = httpFactory.openConnection(URL(ChallengeUtils.joinUrl(host, uri)))
                            .apply {
                                // Headers and timeouts are set before write because write opens
                                // the connection, and HttpURLConnection rejects request properties
                                // once it is connected.
                                setRequestHeaders(headers)
                                setConnectTimeout(timeout)
                                setReadTimeout(timeout)
                            }

                    val encodedData = encodeForm(data)
                    DebugHolder.logger.log(encodedData)

                    connection.write(encodedData.toByteArray(Charsets.UTF_8))

                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        // A missing body stream yields an empty string, so a success always
                        // carries non-null data.
                        val responseData = connection.read() ?: ""
                        DebugHolder.logger.log(responseData)
                        callback.postResult(
                                Response(connection.responseHeaders, responseData))
                    } else {
                        // The error body may be null, in which case the failure's message is null.
                        val errorResponse = connection.getErrorBody()
                        DebugHolder.logger.log(errorResponse)
                        callback.postError(Throwable(errorResponse))
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here, and it is delivered through the main looper
                    // like a non-200 reply.
                    callback.postError(e)
                }
            }.start()
        }
    }

    /**
     * Keys and values are percent-encoded as UTF-8 with spaces as '+', and pairs follow the map's
     * iteration order. For example, data 'a b&c' becomes 'data=a+b%26c'.
     */
    private fun encodeForm(map: Map<String, String>) =
            map.entries.joinToString("&") {
                "${URLEncoder.encode(it.key, "UTF-8")}=" +
                        URLEncoder.encode(it.value, "UTF-8")
            }

    private class RequestSender(val timeoutMillis: Int,
                                val send: (String, Map<String, String>,
                                       ChallengeCallback<Response>) -> Unit)

    data class Response(val headers: Map<String, String>, val data: String)

    /**
     * The handler binds to the main looper when the callback is constructed, so onResult runs on
     * the main thread whichever thread posts.
     */
    abstract class ChallengeCallback<in T> {
        private val handler = Handler(Looper.getMainLooper())

        fun postResult(result: T) {
            handler.post {
                onResult(Result.success(result))
            }
        }

        fun postError(exception: Throwable) {
            handler.post {
                onResult(Result.failure(exception))
            }
        }

        abstract fun onResult(result: Result<T>)
    }

    companion object ChallengeRequestPopulator {
        /**
         * Transaction IDs are copied only when present, so a null leaves any existing entry in
         * params untouched. messageType and messageVersion are written on every call and overwrite
         * earlier values.
         */
        fun populate(threeDSRequest: RequestBody, challengeParameters: EMVChallengeParameters,
                     messageVersion: String) {
            challengeParameters.acsTransactionID?.apply {
                threeDSRequest.params["acsTransID"] = this
            }

            challengeParameters.threeDSServerTransactionID?.apply {
                threeDSRequest.params["threeDSServerTransID"] = this
            }

            threeDSRequest.params["messageType"] = MsgType.CRES.toString()
            threeDSRequest.params["messageVersion"] = messageVersion
        }
    }
}
