/*
 * Outcome of service initialization; ThreeDsService wraps it for the SDK and ChallengeLauncher
 * implements it.
 */
package app.prinolin;

public interface InitCallback {
    void onSuccess();
    void onError(Exception error);
}
