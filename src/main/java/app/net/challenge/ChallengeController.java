package app.net.challenge;

import android.app.Activity;
import android.app.AlertDialog;

import threeds.message.AuthRequestParameters;
import threeds.message.BooleanYesNo;
import threeds.message.Callback;
import threeds.message.ChallengeListener;
import threeds.message.ErrorComponent;
import threeds.message.ErrorMessage;
import threeds.message.ErrorSource;
import threeds.message.MessageType;
import threeds.message.MessageVersionType;
import threeds.message.ProtocolData;
import threeds.message.ProtocolErrorEvent;
import threeds.message.RuntimeErrorEvent;
import threeds.message.SdkTransaction;
import threeds.message.ServerResponse;
import threeds.message.ThreeDsMessage2;
import threeds.message.TransactionResult;
import threeds.message.TransactionStatus;
import threeds.error.ProtocolException2;
import app.sdk.util.NamedConstant;
import app.sdk.util.StatusMsg;
import app.sdk.util.ValueHolder;
import app.prinolin.ChallengeParameters;
import app.prinolin.RuntimeErrorException;
import app.prinolin.SdkException;
import app.prinolin.ThreeDsService;
import app.prinolin.Transaction;
import app.prinolin.TransactionException;
import app.net.http.HttpFactory;
import app.net.http.RequestBody;
import app.net.http.ResponseBody;
import app.net.http.SessionCache;

import f.u.x;

import java.util.Map;

/**
 * Drives one 3DS authentication: an optional server lookup of the DS, the authentication request,
 * an optional challenge, and the final result post. Results and errors go out through the
 * SessionCache callbacks. mTransaction and dialog hold the state of the current run, so a second
 * run overwrites them.
 */
public final class ChallengeController {
    public static final ChallengeController.Companion companion = new Companion();
    private static final String messageVersion = MessageVersionType.V2_1_0.toString();
    private final ChallengeClient api;
    private final Activity activity;
    private final SessionCache authCallbacks;
    private final String host;
    private final Callback<ErrorMessage> mResultChannel;
    private AlertDialog dialog;
    private Transaction mTransaction;
    /**
     * Defaults to 30 seconds and is replaced by every authenticate call. It is used for the HTTP
     * requests, the SDK max timeout and the challenge timeout.
     */
    private long timeoutSeconds = 30L;
    
    public ChallengeController(String host, Activity activity, SessionCache mAuthCallbacks, HttpFactory httpFactory) {
        super();
        this.host = host;
        this.activity = activity;
        this.authCallbacks = mAuthCallbacks;
        // The error callback is read once here, so later changes to it in the SessionCache are not
        // seen by this controller. validateJsonMapWithCallback reads it again on every call.
        this.mResultChannel = authCallbacks.getErrorCallbacks().getErrorCallback();
        this.api = new ChallengeClient(httpFactory);
    }
    
    /**
     * The start callback fires before any request. Without a dsId, the server response must carry
     * a valid DS identifier before a transaction is created.
     */
    public final void authenticate(ThreeDsService sdk, String api, String dsId, long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        Callback svResCallback = authCallbacks.getServerCallbacks().getSvResCallback();
        authCallbacks.getServerCallbacks().getStartCallback().call(null);
        if (dsId != null) {
            // the DS is already known, so the server request is skipped
            ServerResponse svRes = new ServerResponse();
            svRes.setDsIdentifier(dsId);
            svResCallback.call(svRes);
            requestChallenge(sdk, api, dsId, null);
        } else {
            RequestBody request = new RequestBody("");
            authCallbacks.getHttpCallbacks().getRequestCallback().call(request);
            // Serialized after the request callback, so any headers and params it adds are sent.
            // When toJson returns null, nothing is sent.
            String body = request.toJson();
            if (body != null) {
                this.api.sendServerRequest(host, request.getHeaders(), api, this.timeoutSeconds, body, new ChallengeClient.ResultCallback<ChallengeClient.Response>() {
                    @Override
                    public void onResult(Object result) {
                        if (f.m_2.c(result)) {
                            ChallengeClient.Response response = (ChallengeClient.Response) result;
                            String responseJson = response.getBody();
                            // Invalid JSON has already been reported to the error callback, so
                            // clearing responseJson only stops further handling.
                            if (!ChallengeUtilsKt.validateJsonMapWithCallback(responseJson, authCallbacks)) {
                                responseJson = null;
                            }
                            if (responseJson != null) {
                                ResponseBody responseBody = new ResponseBody(responseJson, x.c(response.getHeaders()));
                                authCallbacks.getHttpCallbacks().getResponseCallback().call(responseBody);
                                Map<String, Object> params = responseBody.getParams();
                                // A body carrying an error code or description is treated as an
                                // error, even when the exchange itself succeeded.
                                ErrorMessage error = companion.parseError(params);
                                if (error != null) {
                                    mResultChannel.call(error);
                                } else {
                                    ServerResponse svRes = ServerResponse.fromMap(params);
                                    if (svRes.isValid()) {
                                        svResCallback.call(svRes);
                                        requestChallenge(sdk, api, svRes.getDsIdentifier(), svRes.getProtocolData());
                                    } else {
                                        // A response without a valid DS identifier ends the run as
                                        // MISSING_DS_ID.
                                        mResultChannel.call(companion.fromStatus(StatusMsg.MISSING_DS_ID, null));
                                    }
                                }
                            }
                        }
                        // The failure branch is checked separately from the response branch above.
                        // The failure is reported as an SDK-side error built from the throwable's
                        // message.
                        Throwable failure = f.m_2.b(result);
                        if (failure != null) {
                            dismissDialog();
                            mResultChannel.call(companion.fromMessage(ThrowableUtilsKt.normalizedMessage(failure), null));
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Create a transaction for the DS and send its authentication request
     * @param apiPath the api url path
     */
    private final void requestChallenge(ThreeDsService sdk, String apiPath, String dsId, ProtocolData protocolData) {
        // startTransaction has already reported its own failure.
        if (!startTransaction(sdk, dsId)) {
            return;
        }
        AuthRequestParameters parameters = mTransaction.getAuthenticationRequestParameters();
        // The width is a minimum with zero padding: 5 gives "05", 30 gives "30", and 120 stays
        // "120".
        String maxTimeout = String.format("%02d", timeoutSeconds);
        parameters.setSdkMaxTimeout(maxTimeout);
        parameters.setProtocolData(protocolData != null ? protocolData.getValue() : null);
        // The AReq callback may change the parameters before getAReqData is read.
        authCallbacks.getMessageCallbacks().getAReqCallback().call(parameters);
        String aReqData = parameters.getAReqData();
        if (!ChallengeUtilsKt.validateJsonMapWithCallback(aReqData, authCallbacks)) {
            aReqData = null;
        }
        if (aReqData != null) {
            RequestBody request = new RequestBody(aReqData);
            authCallbacks.getHttpCallbacks().getRequestCallback().call(request);
            String body = request.toJson();
            if (body != null) {
                api.sendAuthRequest(host, request.getHeaders(), apiPath, timeoutSeconds, body, new ChallengeClient.ResultCallback<ChallengeClient.Response>() {
                    @Override
                    public void onResult(Object result) {
                        if (f.m_2.c(result)) {
                            ChallengeClient.Response response = (ChallengeClient.Response) result;
                            String responseJson = response.getBody();
                            if (!ChallengeUtilsKt.validateJsonMapWithCallback(responseJson, authCallbacks)) {
                                responseJson = null;
                            }
                            if (responseJson != null) {
                                ResponseBody responseBody = new ResponseBody(responseJson, x.c(response.getHeaders()));
                                authCallbacks.getHttpCallbacks().getResponseCallback().call(responseBody);
                                Map<String, Object> params = responseBody.getParams();
                                ErrorMessage error = companion.parseError(params);
                                if (error != null) {
                                    mResultChannel.call(error);
                                } else {
                                    ThreeDsMessage2 aRes = ThreeDsMessage2.fromMap(params);
                                    handleAuthResult(aRes, apiPath);
                                }
                            }
                            // Runs after handleAuthResult returns, including when a challenge was
                            // started. It also runs when the body was an error or invalid JSON.
                            dismissDialog();
                        }
                        Throwable failure = f.m_2.b(result);
                        if (failure != null) {
                            dismissDialog();
                            mResultChannel.call(companion.fromMessage(ThrowableUtilsKt.normalizedMessage(failure), null));
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Creates the transaction for dsId and shows its progress view when one is returned. On
     * failure it reports the error and returns false: TransactionException maps to
     * CREATE_TRANSACTION_FAILURE, while the other SDK errors keep their own message.
     */
    private final boolean startTransaction(ThreeDsService sdk, String dsId) {
        try {
            mTransaction = sdk.getService().createTransaction(dsId, messageVersion);
            dialog = mTransaction.getProgressView(activity);
            if (dialog != null) {
                dialog.show();
            }
            return true;
        } catch (TransactionException e) {
            mResultChannel.call(companion.fromStatus(StatusMsg.CREATE_TRANSACTION_FAILURE, null));
            return false;
        } catch (SdkException | RuntimeErrorException e) {
            mResultChannel.call(companion.fromMessage(e.getMessage(), null));
            return false;
        }
    }
    
    /**
     * Start the challenge for the given parameters
     * @param parameters as the challenge parameters
     * @param apiPath as DS endpoint path or URI
     */
    private final void startChallenge(ChallengeParameters parameters, String apiPath) {
        try {
            // Timeout and error events close the transaction here. Completion and cancellation
            // leave it open until the response to postAuthRequest arrives.
            mTransaction.doChallenge(activity, parameters, new ChallengeListener() {
                @Override
                public void onTimeout() {
                    mTransaction.close();
                    mResultChannel.call(companion.fromStatus(StatusMsg.CHALLENGE_TIMEOUT, null));
                }

                @Override
                public void onCompleted(SdkTransaction event) {
                    handleCompletion(parameters, event, apiPath);
                }

                @Override
                public void onProtocolError(ProtocolErrorEvent event) {
                    mTransaction.close();
                    ErrorMessage error = companion.fromMessage(event.getErrorMessage().getErrorDescription(), null);
                    error.setSdkTransID(new ProtocolData(event.getSdkTransactionID()));
                    error.setErrorDetail(new ProtocolData(event.getErrorMessage().getErrorDetail()));
                    // When the event has no message type, the ERROR type set by fromMessage is
                    // kept.
                    if (event.getErrorMessage().getErrorMessageType() != null) {
                        error.setErrorMessageType(MessageType.fromValue(event.getErrorMessage().getErrorMessageType()));
                    }
                    error.setErrorCode(event.getErrorMessage().getErrorCode());
                    mResultChannel.call(error);
                }

                @Override
                public void onRuntimeError(RuntimeErrorEvent event) {
                    mTransaction.close();
                    ErrorMessage error = companion.fromMessage(event.getErrorMessage(), null);
                    error.setErrorMessageType(MessageType.fromValue((Object) event.getErrorCode()));
                    mResultChannel.call(error);
                }

                @Override
                public void onCancelled() {
                    // A cancelled challenge is still posted to the server, as NOT_AUTHENTICATED.
                    handleNotAuthenticated(parameters, apiPath);
                }
            }, (int) timeoutSeconds);
        } catch (SdkException e) {
            // Every SdkException from doChallenge is reported as SDK_PUBLIC_KEY_MISMATCH.
            mResultChannel.call(companion.fromStatus(StatusMsg.SDK_PUBLIC_KEY_MISMATCH, null));
        }
    }
    
    /**
     * Report a not authenticated result for the challenge
     * @param parameters as the parameters
     * @param apiPath as DS endpoint path or URI
     */
    private final void handleNotAuthenticated(ChallengeParameters parameters, String apiPath) {
        RequestBody request = new RequestBody("");
        ChallengeClient.companion.populateFields(request, parameters, messageVersion);
        request.getParams().put("transStatus", TransactionStatus.NOT_AUTHENTICATED.toString());
        postAuthRequest(request, apiPath);
    }
    
    /**
     * Called only after aRes.isValid() has passed. The casts throw ClassCastException if the held
     * values are not Strings.
     */
    private final ChallengeParameters buildRequest(ThreeDsMessage2 aRes) {
        ChallengeParameters parameters = new ChallengeParameters();
        ValueHolder acsTransId = aRes.getAcsTransID();
        parameters.setAcsTransactionID((String) acsTransId.getValue());
        parameters.setAcsRefNumber(aRes.getAcsReferenceNumber());
        ValueHolder serverTransId = aRes.getThreeDSServerTransID();
        parameters.setThreeDSServerTransactionID((String) serverTransId.getValue());
        parameters.setAcsSignedContent(aRes.getAcsSignedContent());
        return parameters;
    }
    
    /**
     * Report the completed challenge's transaction status
     */
    private final void handleCompletion(ChallengeParameters parameters, SdkTransaction event, String apiPath) {
        RequestBody request = new RequestBody("");
        ChallengeClient.companion.populateFields(request, parameters, messageVersion);
        request.getParams().put("transStatus", event.getTransactionStatus());
        // Completion always sends challengeCompletionInd YES, while the cancel path sends only
        // transStatus.
        request.getParams().put("challengeCompletionInd", BooleanYesNo.YES.toString());
        postAuthRequest(request, apiPath);
    }
    
    /**
     * Posts the final status. Both outcomes close the transaction and dismiss the dialog, even
     * when the body is invalid or an error.
     */
    private final void postAuthRequest(RequestBody request, String apiPath) {
        authCallbacks.getHttpCallbacks().getRequestCallback().call(request);
        String body = request.toJson();
        if (body != null) {
            api.sendResult(host, request.getHeaders(), apiPath, timeoutSeconds, body, new ChallengeClient.ResultCallback<ChallengeClient.Response>() {
                @Override
                public void onResult(Object result) {
                    if (f.m_2.c(result)) {
                        ChallengeClient.Response response = (ChallengeClient.Response) result;
                        String responseJson = response.getBody();
                        if (!ChallengeUtilsKt.validateJsonMapWithCallback(responseJson, authCallbacks)) {
                            responseJson = null;
                        }
                        if (responseJson != null) {
                            ResponseBody responseBody = new ResponseBody(responseJson, x.c(response.getHeaders()));
                            authCallbacks.getHttpCallbacks().getResponseCallback().call(responseBody);
                            Map<String, Object> params = responseBody.getParams();
                            ErrorMessage error = companion.parseError(params);
                            if (error != null) {
                                mResultChannel.call(error);
                            } else {
                                TransactionResult transactionResult = TransactionResult.fromMap(params);
                                authCallbacks.getResultCallbacks().getResultCallback().call(transactionResult);
                            }
                        }
                        mTransaction.close();
                        dismissDialog();
                    }
                    // A transport failure is delivered as a NOT_AUTHENTICATED result, not as an
                    // error.
                    if (f.m_2.b(result) != null) {
                        TransactionResult transactionResult = new TransactionResult();
                        transactionResult.setTransStatus(TransactionStatus.NOT_AUTHENTICATED);
                        authCallbacks.getResultCallbacks().getResultCallback().call(transactionResult);
                        mTransaction.close();
                        dismissDialog();
                    }
                }
            });
        }
    }
    
    /**
     * The field is not cleared, so a later call dismisses the same dialog again.
     */
    private final void dismissDialog() {
        AlertDialog current = dialog;
        if (current != null) {
            current.dismiss();
        }
    }
    
    /**
     * Handle Authentication result message
     * @param aRes as the returned Authentication Result
     * @param apiPath as DS endpoint path or URI
     */
    private final void handleAuthResult(ThreeDsMessage2 aRes, String apiPath) {
        authCallbacks.getMessageCallbacks().getAResCallback().call(aRes);
        if (!aRes.isValid()) {
            mResultChannel.call(companion.fromStatus(StatusMsg.A_RES_ERROR, null));
            return;
        }
        TransactionStatus status = aRes.getTransStatus();
        if (TransactionStatus.AUTHENTICATED.equals(status)) {
            mTransaction.close();
            TransactionResult result = new TransactionResult();
            result.setTransStatus(TransactionStatus.AUTHENTICATED);
            authCallbacks.getResultCallbacks().getResultCallback().call(result);
        } else if (TransactionStatus.CHALLENGE_REQUIRED.equals(status)) {
            startChallenge(buildRequest(aRes), apiPath);
        } else {
            NamedConstant description = !aRes.isChallengeMandated() ? StatusMsg.AUTHENTICATION_FAILED : StatusMsg.CHALLENGE_MANDATED_FAILURE;
            // Unlike fromMessage, this error is attributed to the server and keeps the ARes
            // transaction IDs and version.
            ErrorMessage error = new ErrorMessage();
            error.setErrorMessageType(MessageType.ERROR);
            error.setErrorComponent(ErrorComponent.SERVER);
            error.setErrorSource(ErrorSource.AUTHENTICATION);
            error.setErrorCode(StatusMsg.TRANSACTION_ERROR.toString());
            error.setErrorDescription(description.toString());
            error.setAcsTransID(aRes.getAcsTransID());
            error.setDsTransID(aRes.getDsTransID());
            error.setSdkTransID(aRes.getSdkTransID());
            error.setMessageVersion(aRes.getMessageVersion());
            mResultChannel.call(error);
        }
    }
    
    public static final class Companion {
        
        /**
         * Helper method to create a new Error Message given a status message
         * @param statusMsg as the error message
         * @return a new instance of ErrorMessage
         */
        public final ErrorMessage fromStatus(StatusMsg statusMsg, ThreeDsMessage2 aRes) {
            return fromMessage(statusMsg.toString(), aRes);
        }
        
        /**
         * Helper method to create a new Error Message given a message
         * @param message as the error message
         * @return a new instance of ErrorMessage
         */
        public final ErrorMessage fromMessage(String message, ThreeDsMessage2 aRes) {
            ErrorMessage error = new ErrorMessage();
            error.setErrorMessageType(MessageType.ERROR);
            error.setErrorComponent(ErrorComponent.SDK);
            error.setErrorSource(ErrorSource.CLIENT);
            error.setErrorCode(StatusMsg.SDK_ERROR.toString());
            error.setErrorDescription(message);
            // With a null aRes, all three IDs and the version stay null.
            error.setAcsTransID(aRes != null ? aRes.getAcsTransID() : null);
            error.setDsTransID(aRes != null ? aRes.getDsTransID() : null);
            error.setSdkTransID(aRes != null ? aRes.getSdkTransID() : null);
            error.setMessageVersion(aRes != null ? aRes.getMessageVersion() : null);
            return error;
        }
        
        /**
         * Responsible for parsing the paramsMap and creating and ErrorMessage
         * @param paramsMap as the params received from request
         * @return an ErrorMessage if error element exists or null if not able to decode
         */
        public final ErrorMessage parseError(Map<String, ? extends Object> paramsMap) {
            try {
                // lets the parser's checked exception be caught below
                if (false) {
                    throw (ProtocolException2) null;
                }
                ErrorMessage err = ErrorMessage.fromMap((Map) paramsMap);
                CharSequence errorCode = err.getErrorCode();
                // Only an error code or description makes this an error. A map with neither
                // returns null, so normal responses are not mistaken for errors.
                if (errorCode == null || errorCode.length() == 0) {
                    CharSequence errorDescription = err.getErrorDescription();
                    if (errorDescription == null || errorDescription.length() == 0) {
                        return null;
                    }
                }
                return err;
            } catch (ProtocolException2 e) {
                return null;
            }
        }
        
        private Companion() {
            super();
        }
    }
}
