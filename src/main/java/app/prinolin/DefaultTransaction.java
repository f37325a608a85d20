/*
 * Adapts an SDK ThreeDsTransaction to the Transaction interface. Each call is forwarded to the
 * wrapped transaction, and SDK exceptions come back as this package's unchecked SdkException or
 * RuntimeErrorException. The authentication parameters are copied into an ordered map and turned
 * into a ThreeDsRequest. The SDK's challenge listener events are passed on to a RequestListener,
 * either as maps or as plain calls. The wrapper keeps no state beyond the wrapped transaction.
 */
package app.prinolin;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import app.auth.ChallengeCompletion;
import app.auth.ChallengeError;
import app.auth.ThreeDsTransaction;
import app.auth.ThreeDsParameters;
import app.auth.TransactionListener;
import app.auth.ProtocolErrorEvent;
import threeds.message.ErrorDetails;
import threeds.message.RequestListener;
import threeds.message.SdkTransaction;
import threeds.message.ThreeDsRequest;
import threeds.message.TransactionResult;

public final class DefaultTransaction implements Transaction {

  private final ThreeDsTransaction transaction;

  public DefaultTransaction(ThreeDsTransaction transaction) {
    this.transaction = transaction;
  }

  @Override
  public ProgressDialog createProgressDialog(Activity activity) {
    try {
      return transaction.createProgressDialog(activity);
    } catch (app.auth.error.SdkException e) {
      // The new exception carries the SDK exception's message and cause but not the SDK exception
      // itself, so that exception's stack trace is not chained.
      throw new SdkException(e.getMessage(), e.getCause());
    }
  }

  @Override
  public ThreeDsRequest getAuthenticationRequest() {
    try {
      Map<String, Object> parameters = new LinkedHashMap<>();
      // The SDK is asked once (each call encrypts the device data anew); the map is linked so keys
      // keep this insertion order.
      ThreeDsParameters sdkParameters = transaction.getAuthenticationRequestParameters();
      parameters.put("deviceData", sdkParameters.getDeviceData());
      parameters.put("messageVersion", sdkParameters.getMessageVersion());
      parameters.put("sdkAppID", sdkParameters.getSdkAppId());
      parameters.put("sdkEphemeralPublicKey", sdkParameters.getSdkEphemeralPublicKey());
      parameters.put("sdkReferenceNumber", sdkParameters.getSdkReferenceNumber());
      parameters.put("sdkTransactionID", sdkParameters.getSdkTransactionId());
      return ThreeDsRequest.fromMap(parameters);
    } catch (app.auth.error.ServerErrorException e) {
      // Server errors from the SDK surface as RuntimeErrorException, which is given the message,
      // the error code and the original cause.
      throw new RuntimeErrorException(e.getMessage(), e.getErrorCode(), e.getCause());
    }
  }

  @Override
  public void doChallenge(Activity activity,
      EMVChallengeParameters challengeParams,
      final RequestListener callback, int timeoutInterval) {
    try {
      // The anonymous listener sends each SDK event on to callback: protocol errors go to
      // onResult, runtime errors to onFailure, completion to onChallenge, cancellation to close
      // and timeout to clear.
      transaction.doChallenge(activity, challengeParams, new TransactionListener() {
        @Override public void onProtocolError(ProtocolErrorEvent protocolError) {
          Map<String, Object> errorMessage = new LinkedHashMap<>();
          errorMessage.put("errorCode", protocolError.getErrorMessage().getErrorCode());
          errorMessage.put("errorDescription", protocolError.getErrorMessage().getErrorDescription());
          errorMessage.put("errorDetails", protocolError.getErrorMessage().getErrorDetails());
          errorMessage.put("transactionID", protocolError.getErrorMessage().getTransactionId());

          // The error fields are nested under errorMessage. At this level the transaction ID is
          // keyed SDKTransactionID, unlike the sdkTransactionID key used on completion.
          Map<String, Object> result = new LinkedHashMap<>();
          result.put("errorMessage", errorMessage);
          result.put("SDKTransactionID", protocolError.getSdkTransactionId());

          callback.onResult(TransactionResult.fromMap(result));
        }

        @Override public void onChallengeError(ChallengeError runtimeError) {
          Map<String, Object> details = new LinkedHashMap<>();
          details.put("errorCode", runtimeError.getErrorCode());
          details.put("errorMessage", runtimeError.getErrorMessage());

          callback.onFailure(ErrorDetails.fromMap(details));
        }

        @Override public void onChallengeCompleted(ChallengeCompletion completionEvent) {
          Map<String, Object> completion = new LinkedHashMap<>();
          completion.put("sdkTransactionID", completionEvent.getSdkTransactionId());
          completion.put("transactionStatus", completionEvent.getTransactionStatus());

          SdkTransaction result = SdkTransaction.fromMap(completion);

          callback.onChallenge(result);
        }

        @Override public void onChallengeCancelled() {
          callback.close();
        }

        @Override public void onChallengeTimedOut() {
          callback.clear();
        }
      }, timeoutInterval);
    } catch (app.auth.error.SdkException e) {
      throw new SdkException(e.getMessage(), e.getCause());
    }
  }

  @Override
  public void close() {
    // Closing is passed straight to the SDK; this wrapper holds nothing else to release.
    transaction.close();
  }
}
