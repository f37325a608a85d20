/*
 * Callback interface receiving a challenge transaction, a result, or failure details.
 */
package threeds.message;

public interface RequestListener {

    void clear();

    void onChallenge(SdkTransaction transaction);

    void onResult(TransactionResult result);

    void onFailure(ErrorDetails detail);

    void close();
}
