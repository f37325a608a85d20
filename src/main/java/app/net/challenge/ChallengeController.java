/*
 * Runs one 3DS authentication against the server at host. authenticate gets a DS identifier,
 * either from its caller or from the server's init response. requestChallenge then opens an SDK
 * transaction with a progress dialog and posts the authentication request. handleAuthResult ends
 * the run as a success or an error, or starts a challenge; a finished or closed challenge posts a
 * final result through postFinalCres. Each outgoing body first passes the request channel's value
 * callback. Each response is checked as a JSON map, shown to the slot callback and searched for an
 * error before it is decoded. Every step after startTransaction relies on the transaction field it
 * sets.
 */
package app.net.challenge;

import android.app.Activity;
import android.app.AlertDialog;

import threeds.message.Callback;
import threeds.message.ErrorComponent;
import threeds.message.ErrorCode;
import threeds.message.ErrorDetails;
import threeds.message.ErrorMessage;
import threeds.message.TransStatus;
import threeds.message.MessageType;
import threeds.message.ProtocolData;
import threeds.message.MessageVersion;
import threeds.message.RequestListener;
import threeds.message.SdkTransaction;
import threeds.message.StringValue;
import threeds.message.AuthenticationResponse;
import threeds.message.ThreeDsRequest;
import threeds.message.TransactionResult;
import threeds.message.TransactionStatusResponse;
import threeds.message.YesNo;
import threeds.error.ProtocolException;
import app.sdk.util.NamedConstant;
import app.sdk.util.SdkError;
import app.sdk.util.ValueHolder;
import app.prinolin.EMVChallengeParameters;
import app.prinolin.RuntimeErrorException;
import app.prinolin.SdkException;
import app.prinolin.ThreeDsService;
import app.prinolin.Transaction;
import app.prinolin.TransactionException;
import app.net.http.HttpFactory;
import app.net.http.RequestBody;
import app.net.http.ResponseBody;
import app.net.http.SessionCache;

import kotlin.Result;
import kotlin.collections.MapsKt;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Drives one 3DS authentication: an optional server lookup of the DS, the authentication request,
 * an optional challenge, and the final result post. Results and errors go out through the
 * SessionCache callbacks. The transaction and dialog fields hold the state of the current run,
 * so a second run overwrites them.
 */
public final class ChallengeController {
    /**
     * The only Companion instance, since its constructor is private; ChallengeUtils also builds
     * its JSON decode errors through it.
     */
    public static final ChallengeController.Companion companion = new Companion();
    /**
     * Read once and used both to create the transaction and to populate the final result request,
     * so both carry the same version.
     */
    private static final String messageVersion = MessageVersion.CURRENT.toString();
    private final ChallengeClient api;
    private final Activity activity;
    private final SessionCache authCallbacks;
    private final String host;
    /**
     * Fetched once in the constructor; every error this class raises goes to it, from transport
     * failures to unusable ARes statuses.
     */
    private final Callback<ErrorMessage> errorCallback;
    /**
     * Set by startTransaction, and null when the SDK supplies no progress dialog; dismissDialog
     * tolerates null.
     */
    private AlertDialog dialog;
    /**
     * Set by startTransaction; the response handlers, the challenge listener and handleAuthResult
     * all call close on it, so none of them may run before a successful startTransaction.
     */
    private Transaction transaction;
    /**
     * Defaults to 30 seconds and is replaced by every authenticate call. It is used for the HTTP
     * requests, and in whole minutes for the SDK max timeout and the challenge timeout.
     */
    private long timeoutSeconds = 30L;
    
    /**
     * Only stores its arguments and builds the HTTP client; no request is made until authenticate
     * is called.
     */
    public ChallengeController(String host, Activity activity, SessionCache authCallbacks, HttpFactory httpFactory) {
        super();
        this.host = host;
        this.activity = activity;
        this.authCallbacks = authCallbacks;
        this.errorCallback = authCallbacks.getHttpHolder().getStatus();
        this.api = new ChallengeClient(httpFactory);
    }
    
    /**
     * timeoutSeconds is stored first because every request and SDK timeout in this run reads the
     * field, not the argument.
     */
    public final void authenticate(ThreeDsService sdk, String apiPath, String dsId, long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        // This slot receives the ProtocolData that holds the DS identifier, from whichever branch
        // finds it.
        Callback svResCallback = authCallbacks.getCompletionChannel().getSlot();
        // Invoked with null before either branch, so it fires even when no request is sent at all.
        authCallbacks.getCompletionChannel().getValue().call(null);
        // A given dsId skips the init request; the local ProtocolData carries only the identifier,
        // so requestChallenge gets no server transaction id and the AReq's server id is set to
        // null.
        if (dsId != null) {
            // the DS is already known, so the server request is skipped
            ProtocolData svRes = new ProtocolData();
            svRes.setDsIdentifier(dsId);
            svResCallback.call(svRes);
            requestChallenge(sdk, apiPath, dsId, null);
        } else {
            RequestBody request = new RequestBody("");
            authCallbacks.getRequestChannel().getValue().call(request);
            // Serialized after the request callback, so any headers and params it adds are sent.
            // When getBody returns null, nothing is sent.
            String body = request.getBody();
            if (body != null) {
                // The callback's result is either a Response or a kotlin Result.Failure, and the
                // two instanceof tests below choose the path.
                this.api.sendInit(host, request.getHeaders(), apiPath, this.timeoutSeconds, body, new ChallengeClient.ChallengeCallback<ChallengeClient.Response>() {
                    @Override
                    public void onResult(Object result) {
                        if (!(result instanceof Result.Failure)) {
                            ChallengeClient.Response response = (ChallengeClient.Response) result;
                            String responseJson = response.getData();
                            // For a null, malformed or non-map body the check has already reported
                            // jsonDecodeFailure, so nulling the string just ends this branch
                            // without a second report.
                            if (!ChallengeUtils.validateJsonMapWithCallback(responseJson, authCallbacks)) {
                                responseJson = null;
                            }
                            if (responseJson != null) {
                                ResponseBody responseBody = new ResponseBody(responseJson, MapsKt.toMap(response.getHeaders()));
                                // The slot callback runs before getParams is read, so the params
                                // are taken after it has seen the response.
                                authCallbacks.getRequestChannel().getSlot().call(responseBody);
                                Map<String, Object> params = responseBody.getParams();
                                // A body that carries an error code or description is reported as
                                // that error and ends the run here.
                                ErrorMessage error = companion.parseError(params);
                                if (error != null) {
                                    errorCallback.call(error);
                                } else {
                                    ProtocolData svRes = ProtocolData.fromMap(params);
                                    // A response without a DS identifier cannot start a
                                    // transaction, so it becomes a directoryServerIdMissing error.
                                    if (svRes.hasDsIdentifier()) {
                                        svResCallback.call(svRes);
                                        // The server's transaction id is passed on and goes into
                                        // the AReq as threeDSServerTransID.
                                        requestChallenge(sdk, apiPath, svRes.getDsIdentifier(), svRes.getTransactionId());
                                    } else {
                                        errorCallback.call(companion.fromStatus(SdkError.directoryServerIdMissing, null));
                                    }
                                }
                            }
                        }
                        // A transport failure is reported as a client error whose description is
                        // the normalized exception message.
                        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                        if (failure != null) {
                            dismissDialog();
                            errorCallback.call(companion.fromMessage(ThrowableUtils.normalizedMessage(failure), null));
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
    private final void requestChallenge(ThreeDsService sdk, String apiPath, String dsId, StringValue serverTransId) {
        // startTransaction has already reported why it failed, so nothing more is done.
        if (!startTransaction(sdk, dsId)) {
            return;
        }
        ThreeDsRequest parameters = transaction.getAuthenticationRequest();
        // In minutes, as the AReq carries it. The width is a minimum with zero padding: 5 gives
        // "05", 30 gives "30", and 120 stays "120".
        String maxTimeout = String.format("%02d", TimeUnit.SECONDS.toMinutes(timeoutSeconds));
        // toMinutes truncates: with the default 30 seconds the field is "00", and 90 seconds gives
        // "01".
        parameters.setSdkMaxTimeout(maxTimeout);
        parameters.setThreeDSServerTransID(serverTransId != null ? serverTransId.getValue() : null);
        // The AReq callback may change the parameters before describe() is read.
        authCallbacks.getChallengeChannel().getValue().call(parameters);
        String aReqData = parameters.describe();
        // As in authenticate, a failed check has already been reported to the error callback.
        if (!ChallengeUtils.validateJsonMapWithCallback(aReqData, authCallbacks)) {
            aReqData = null;
        }
        if (aReqData != null) {
            RequestBody request = new RequestBody(aReqData);
            authCallbacks.getRequestChannel().getValue().call(request);
            String body = request.getBody();
            if (body != null) {
                // The response is handled as for the init request, except that a decoded body
                // becomes an AuthenticationResponse for handleAuthResult.
                api.sendChallengeRequest(host, request.getHeaders(), apiPath, timeoutSeconds, body, new ChallengeClient.ChallengeCallback<ChallengeClient.Response>() {
                    @Override
                    public void onResult(Object result) {
                        if (!(result instanceof Result.Failure)) {
                            ChallengeClient.Response response = (ChallengeClient.Response) result;
                            String responseJson = response.getData();
                            if (!ChallengeUtils.validateJsonMapWithCallback(responseJson, authCallbacks)) {
                                responseJson = null;
                            }
                            if (responseJson != null) {
                                ResponseBody responseBody = new ResponseBody(responseJson, MapsKt.toMap(response.getHeaders()));
                                authCallbacks.getRequestChannel().getSlot().call(responseBody);
                                Map<String, Object> params = responseBody.getParams();
                                ErrorMessage error = companion.parseError(params);
                                if (error != null) {
                                    errorCallback.call(error);
                                } else {
                                    AuthenticationResponse aRes = AuthenticationResponse.fromMap(params);
                                    handleAuthResult(aRes, apiPath);
                                }
                            }
                            // Runs after handleAuthResult returns, so the progress dialog is
                            // dismissed for every answered request, including error bodies, bad
                            // JSON and a challenge that has just started.
                            dismissDialog();
                        }
                        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                        if (failure != null) {
                            dismissDialog();
                            // Unlike the init failure, a transaction exists here, so it is closed
                            // before the error is reported.
                            transaction.close();
                            errorCallback.call(companion.fromMessage(ThrowableUtils.normalizedMessage(failure), null));
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Returns true once the transaction exists, showing its progress dialog if the SDK supplies
     * one. Creation failures are reported before it returns false: a TransactionException as
     * transactionCreateFailure, the other two SDK exceptions with their own message.
     */
    private final boolean startTransaction(ThreeDsService sdk, String dsId) {
        try {
            transaction = sdk.getThreeDsService().createTransaction(dsId, messageVersion);
            dialog = transaction.createProgressDialog(activity);
            if (dialog != null) {
                dialog.show();
            }
            return true;
        } catch (TransactionException e) {
            errorCallback.call(companion.fromStatus(SdkError.transactionCreateFailure, null));
            return false;
        } catch (SdkException | RuntimeErrorException e) {
            errorCallback.call(companion.fromMessage(e.getMessage(), null));
            return false;
        }
    }
    
    /**
     * Start the challenge for the given parameters
     * @param parameters as the challenge parameters
     * @param apiPath as DS endpoint path or URI
     */
    private final void startChallenge(EMVChallengeParameters parameters, String apiPath) {
        // The last argument passed to doChallenge is the timeout in whole minutes, truncated: 600
        // seconds gives 10, and the default 30 gives 0.
        try {
            // Timeout and error events close the transaction here. Completion and cancellation
            // leave it open until the response to postFinalCres arrives.
            transaction.doChallenge(activity, parameters, new RequestListener() {
                @Override
                public void clear() {
                    // Timeout path: the transaction is closed and challengeTimedOut goes out as a
                    // client error.
                    transaction.close();
                    errorCallback.call(companion.fromStatus(SdkError.challengeTimedOut, null));
                }

                @Override
                public void onChallenge(SdkTransaction event) {
                    // The SDK's completion event supplies the transStatus that is sent in the
                    // final result.
                    handleCompletion(parameters, event, apiPath);
                }

                @Override
                public void onResult(TransactionResult event) {
                    transaction.close();
                    // Built as a client widgetError and then overwritten with the event's own
                    // code, detail and SDK transaction id, so the event's error code replaces
                    // widgetError.
                    ErrorMessage error = companion.fromMessage(event.getErrorMessage().getErrorDescription(), null);
                    error.setSdkTransId(new StringValue(event.getSdkTransactionId()));
                    error.setErrorDetail(event.getErrorMessage().getErrorDetails());
                    error.setErrorCode(ErrorCode.fromValue(event.getErrorMessage().getErrorCode()));
                    errorCallback.call(error);
                }

                @Override
                public void onFailure(ErrorDetails event) {
                    transaction.close();
                    ErrorMessage error = companion.fromMessage(event.getErrorMessage(), null);
                    // As in onResult, the event's code replaces widgetError, but no SDK
                    // transaction id or detail is copied.
                    error.setErrorCode(ErrorCode.fromValue(event.getErrorCode()));
                    errorCallback.call(error);
                }

                @Override
                public void close() {
                    // Posts a not authenticated result to the server rather than reporting an
                    // error.
                    handleNotAuthenticated(parameters, apiPath);
                }
            }, (int) TimeUnit.SECONDS.toMinutes(timeoutSeconds));
        } catch (SdkException e) {
            // The SDK refuses the challenge, for example for a timeout under its minimum.
            errorCallback.call(companion.fromMessage(e.getMessage(), null));
        }
    }
    
    /**
     * Report a not authenticated result for the challenge
     * @param parameters as the parameters
     * @param apiPath as DS endpoint path or URI
     */
    private final void handleNotAuthenticated(EMVChallengeParameters parameters, String apiPath) {
        // Starts with an empty body; the populator adds the challenge parameters and the message
        // version to its params.
        RequestBody request = new RequestBody("");
        ChallengeClient.ChallengeRequestPopulator.populate(request, parameters, messageVersion);
        // Put after populate, so this N overrides any transStatus the populator may have set.
        request.getParams().put("transStatus", TransStatus.NO.toString());
        postFinalCres(request, apiPath);
    }
    
    /**
     * Copies the four fields the SDK challenge needs from the ARes; both id holders are cast to
     * String, so a holder with a non-String value throws ClassCastException.
     */
    private final EMVChallengeParameters buildChallengeParameters(AuthenticationResponse aRes) {
        EMVChallengeParameters parameters = new EMVChallengeParameters();
        ValueHolder acsTransId = aRes.getAcsTransId();
        parameters.setAcsTransactionID((String) acsTransId.getValue());
        parameters.setAcsRefNumber(aRes.getAcsReferenceNumber());
        ValueHolder serverTransId = aRes.getThreeDsServerTransId();
        parameters.setThreeDSServerTransactionID((String) serverTransId.getValue());
        parameters.setAcsSignedContent(aRes.getAcsSignedContent());
        return parameters;
    }
    
    /**
     * Report the completed challenge's transaction status
     */
    private final void handleCompletion(EMVChallengeParameters parameters, SdkTransaction event, String apiPath) {
        RequestBody request = new RequestBody("");
        ChallengeClient.ChallengeRequestPopulator.populate(request, parameters, messageVersion);
        // Both params are put after populate, so they override any same-named params it set; the
        // status is passed through from the SDK event unchanged.
        request.getParams().put("transStatus", event.getTransactionStatus());
        request.getParams().put("challengeCompletionInd", YesNo.YES.toString());
        postFinalCres(request, apiPath);
    }
    
    private final void postFinalCres(RequestBody request, String apiPath) {
        // The request callback may add headers and params or leave the body null; with a null body
        // nothing is sent and no result is reported.
        authCallbacks.getRequestChannel().getValue().call(request);
        String body = request.getBody();
        if (body != null) {
            // Each answered or failed request ends by closing the transaction and dismissing the
            // dialog; only what is reported differs.
            api.sendFinalCres(host, request.getHeaders(), apiPath, timeoutSeconds, body, new ChallengeClient.ChallengeCallback<ChallengeClient.Response>() {
                @Override
                public void onResult(Object result) {
                    if (!(result instanceof Result.Failure)) {
                        ChallengeClient.Response response = (ChallengeClient.Response) result;
                        String responseJson = response.getData();
                        if (!ChallengeUtils.validateJsonMapWithCallback(responseJson, authCallbacks)) {
                            responseJson = null;
                        }
                        if (responseJson != null) {
                            ResponseBody responseBody = new ResponseBody(responseJson, MapsKt.toMap(response.getHeaders()));
                            authCallbacks.getRequestChannel().getSlot().call(responseBody);
                            Map<String, Object> params = responseBody.getParams();
                            ErrorMessage error = companion.parseError(params);
                            if (error != null) {
                                // An error body goes to the error callback, and no result is
                                // delivered for this run.
                                errorCallback.call(error);
                            } else {
                                TransactionStatusResponse transactionResult = TransactionStatusResponse.fromMap(params);
                                // The decoded final status is delivered as the run's result.
                                authCallbacks.getChallengeHolder().getResult().call(transactionResult);
                            }
                        }
                        transaction.close();
                        dismissDialog();
                    }
                    // A transport failure is not reported as an error: a status of N is made up
                    // and delivered as the result, so the caller sees a not authenticated outcome.
                    if (result instanceof Result.Failure) {
                        TransactionStatusResponse transactionResult = new TransactionStatusResponse();
                        transactionResult.setTransStatus(TransStatus.NO);
                        authCallbacks.getChallengeHolder().getResult().call(transactionResult);
                        transaction.close();
                        dismissDialog();
                    }
                }
            });
        }
    }
    
    private final void dismissDialog() {
        // The field is read once and never cleared, so a later call dismisses the same dialog
        // again.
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
    private final void handleAuthResult(AuthenticationResponse aRes, String apiPath) {
        // The slot callback sees the ARes before its validity is checked.
        authCallbacks.getChallengeChannel().getSlot().call(aRes);
        if (!aRes.isValid()) {
            errorCallback.call(companion.fromStatus(SdkError.authenticateResponseError, null));
            return;
        }
        TransStatus status = aRes.getTransStatus();
        // YES means success without a challenge: the transaction is closed and a YES status is
        // delivered as the result, with no further server call.
        if (TransStatus.YES.equals(status)) {
            transaction.close();
            TransactionStatusResponse result = new TransactionStatusResponse();
            result.setTransStatus(TransStatus.YES);
            authCallbacks.getChallengeHolder().getResult().call(result);
        } else if (TransStatus.CLEARED.equals(status)) {
            // CLEARED leads to the challenge, whose outcome arrives later through the listener set
            // up in startChallenge.
            startChallenge(buildChallengeParameters(aRes), apiPath);
        } else {
            transaction.close();
            // Any other status is a flow error. Its description is acsUrlMissing when the ACS
            // mandated a challenge, and flowFailure otherwise. Unlike fromMessage, it is marked as
            // a SERVER component and copies the ARes ids and version.
            NamedConstant description = !YesNo.YES.equals(aRes.getAcsChallengeMandated()) ? SdkError.flowFailure : SdkError.acsUrlMissing;
            ErrorMessage error = new ErrorMessage();
            error.setErrorMessageType(MessageType.ERRO);
            error.setErrorComponent(ErrorComponent.SERVER);
            error.setErrorCode(ErrorCode.fromValue(SdkError.flowError.toString()));
            error.setErrorDescription(description.toString());
            error.setAcsTransId(aRes.getAcsTransId());
            error.setDsTransId(aRes.getDsTransId());
            error.setSdkTransId(aRes.getSdkTransId());
            error.setMessageVersion(aRes.getMessageVersion());
            errorCallback.call(error);
        }
    }
    
    public static final class Companion {
        
        /**
         * Helper method to create a new Error Message given a status message
         * @param statusMsg as the error message
         * @return a new instance of ErrorMessage
         */
        public final ErrorMessage fromStatus(SdkError statusMsg, AuthenticationResponse aRes) {
            // The description is the constant's string form; fromMessage fills the remaining
            // fields.
            return fromMessage(statusMsg.toString(), aRes);
        }
        
        /**
         * Helper method to create a new Error Message given a message
         * @param message as the error message
         * @return a new instance of ErrorMessage
         */
        public final ErrorMessage fromMessage(String message, AuthenticationResponse aRes) {
            // Always a CLIENT widgetError. The ids and version are copied only from a non-null
            // aRes, and every call in these files passes null, so they stay null.
            ErrorMessage error = new ErrorMessage();
            error.setErrorMessageType(MessageType.ERRO);
            error.setErrorComponent(ErrorComponent.CLIENT);
            error.setErrorCode(ErrorCode.fromValue(SdkError.widgetError.toString()));
            error.setErrorDescription(message);
            error.setAcsTransId(aRes != null ? aRes.getAcsTransId() : null);
            error.setDsTransId(aRes != null ? aRes.getDsTransId() : null);
            error.setSdkTransId(aRes != null ? aRes.getSdkTransId() : null);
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
                    throw (ProtocolException) null;
                }
                // fromMap decodes whatever error fields are present; the checks below decide
                // whether the map counts as an error at all.
                ErrorMessage err = ErrorMessage.fromMap((Map) paramsMap);
                CharSequence errorCode = err.getErrorCode() != null ? err.getErrorCode().toString() : null;
                // It counts as an error when either the code or the description is non-empty: an
                // empty code with a description still returns err, and neither returns null.
                if (errorCode == null || errorCode.length() == 0) {
                    CharSequence errorDescription = err.getErrorDescription();
                    if (errorDescription == null || errorDescription.length() == 0) {
                        return null;
                    }
                }
                return err;
            } catch (ProtocolException e) {
                return null;
            }
        }
        
        private Companion() {
            super();
        }
    }
}
