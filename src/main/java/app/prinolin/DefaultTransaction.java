package app.prinolin;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import app.sdk.core.EMVAuthenticationRequest;
import threeds.message.ErrorDetails;
import threeds.message.RequestListener;
import threeds.message.SdkTransaction;
import threeds.message.TransactionResult;

public final class DefaultTransaction implements Transaction {

  private final j.b.a.a.k_2 transaction;

  public DefaultTransaction(j.b.a.a.k_2 transaction) {
    this.transaction = transaction;
  }

  @Override
  public ProgressDialog createProgressDialog(Activity activity) {
    try {
      return transaction.a(activity);
    } catch (j.b.a.a.m.a_2 e) {
      throw new SdkException(e.getMessage(), e.getCause());
    }
  }

  @Override
  public EMVAuthenticationRequest getAuthenticationRequest() {
    try {
      Map<String, Object> parameters = new LinkedHashMap<>();
      // Each call to transaction.a() asks the SDK again; the map is linked so keys keep this
      // insertion order.
      parameters.put("deviceData", transaction.a().a());
      parameters.put("messageVersion", transaction.a().b());
      parameters.put("sdkAppID", transaction.a().c());
      parameters.put("sdkEphemeralPublicKey", transaction.a().d());
      parameters.put("sdkReferenceNumber", transaction.a().e());
      parameters.put("sdkTransactionID", transaction.a().f());
      return EMVAuthenticationRequest.fromMap(parameters);
    } catch (j.b.a.a.m.d_2 e) {
      throw new RuntimeErrorException(e.getMessage(), e.a(), e.getCause());
    }
  }

  @Override
  public void doChallenge(Activity activity,
      EMVChallengeParameters challengeParams,
      final RequestListener callback, int timeoutInterval) {
    j.b.a.a.b_2 challengeParameters = new j.b.a.a.b_2();

    // Setter letters do not follow field order; the server transaction id goes to a, the others to
    // b, c and d.
    challengeParameters.b(challengeParams.getAcsRefNumber());
    challengeParameters.c(challengeParams.getAcsSignedContent());
    challengeParameters.d(challengeParams.getAcsTransactionID());
    challengeParameters.a(challengeParams.getThreeDSServerTransactionID());

    try {
      // The callback methods map SDK events to the listener. A protocol error becomes onResult, a
      // runtime error becomes onFailure, and completion becomes onChallenge.
      transaction.a(activity, challengeParameters, new j.b.a.a.c_2() {
        @Override public void a(j.b.a.a.h_2 protocolError) {
          Map<String, Object> errorMessage = new LinkedHashMap<>();
          errorMessage.put("errorCode", protocolError.a().a());
          errorMessage.put("errorDescription", protocolError.a().b());
          errorMessage.put("errorDetails", protocolError.a().c());
          errorMessage.put("transactionID", protocolError.a().d());

          Map<String, Object> result = new LinkedHashMap<>();
          result.put("errorMessage", errorMessage);
          // Note the key case here, SDKTransactionID, differs from the sdkTransactionID used for
          // completion.
          result.put("SDKTransactionID", protocolError.b());

          callback.onResult(TransactionResult.fromMap(result));
        }

        @Override public void a(j.b.a.a.i_2 runtimeError) {
          Map<String, Object> details = new LinkedHashMap<>();
          details.put("errorCode", runtimeError.a());
          details.put("errorMessage", runtimeError.b());

          callback.onFailure(ErrorDetails.fromMap(details));
        }

        @Override public void a(j.b.a.a.d_2 completionEvent) {
          Map<String, Object> completion = new LinkedHashMap<>();
          completion.put("sdkTransactionID", completionEvent.a());
          completion.put("transactionStatus", completionEvent.b());

          SdkTransaction result = SdkTransaction.fromMap(completion);

          callback.onChallenge(result);
        }

        // b and a overload by name only, so swapping them would route close and clear wrongly.
        @Override public void b() {
          callback.close();
        }

        @Override public void a() {
          callback.clear();
        }
      }, timeoutInterval);
    } catch (j.b.a.a.m.a_2 e) {
      throw new SdkException(e.getMessage(), e.getCause());
    }
  }

  @Override
  public void close() {
    transaction.close();
  }
}
