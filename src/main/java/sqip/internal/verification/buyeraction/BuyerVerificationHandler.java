/*
 * Runs a buyer-verification challenge for an Android activity and reports its outcome through a
 * callback that also receives the notification URL. startVerification stores the logger and
 * callback on the instance, builds the directory-server configuration only on its first call, then
 * hands off to launchVerification. That method attaches three subscribers to a fresh SessionCache:
 * final transaction status, HTTP errors and interim authentication responses. It then sets the
 * theme, toolbar title and timeout on a ChallengeRequest and starts a ChallengeLauncher; only the
 * status and error subscribers invoke the callback.
 */
package sqip.internal.verification.buyeraction;

import android.app.Activity;
import android.content.res.TypedArray;

import app.resources.StringIds;
import app.resources.StyleIds;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import java.util.List;

import sqip.internal.SqipResourceIds;
import sqip.internal.config.CheckoutEvent;
import sqip.internal.config.EventLogger;
import sqip.internal.verification.launch.VerificationStarter;
import sqip.internal.verification.model.NudataVerificationStatus;
import app.prinolin.DirectoryServer;
import app.prinolin.ToolbarCustomization;
import app.prinolin.UiCustomization;
import app.net.http.ChallengeLauncher;
import app.net.http.ChallengeRequest;
import app.net.http.DsConfig;
import app.net.http.SessionCache;
import threeds.message.Callback;
import threeds.message.ErrorMessage;
import threeds.message.TransStatus;
import threeds.message.AuthenticationResponse;
import threeds.message.TransactionStatusResponse;

public final class BuyerVerificationHandler implements VerificationStarter {

  /**
   * Built by the first startVerification call and reused by every later call on this instance, so
   * TestIdentifierKeys is read only once per instance.
   */
  private DsConfig dsConfig;
  /**
   * Replaced on each startVerification; the subscribers read this field and eventLogger when an
   * event arrives, not when they were attached, so a later launch redirects events from an earlier
   * one.
   */
  private Function2<? super String, ? super NudataVerificationStatus, Unit> callback;
  private EventLogger eventLogger;

  @Override public void startVerification(
      Activity activity, String notificationUrl,
      EventLogger eventLogger,
      Function2<? super String, ? super NudataVerificationStatus, Unit> callback) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(notificationUrl, "notificationUrl");
    Intrinsics.checkParameterIsNotNull(eventLogger, "eventLogger");
    Intrinsics.checkParameterIsNotNull(callback, "callback");

    this.eventLogger = eventLogger;
    this.callback = callback;

    // Lazy build; a non-null config from an earlier call is kept as is.
    if (dsConfig == null) {
      dsConfig = buildDsConfig();
    }

    launchVerification(activity, dsConfig, notificationUrl);
  }

  // Keeps the directory servers that have a public key and copies each of them.
  private DsConfig buildDsConfig() {
    List<DirectoryServer> directoryServers =
        SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(TestIdentifierKeys.INSTANCE.getKeys()),
            NonBlankPublicKeyFilter.INSTANCE), DirectoryServerCopier.INSTANCE));

    return new DsConfig(directoryServers);
  }

  private void launchVerification(
      Activity activity,
      DsConfig dsConfig,
      final String notificationUrl
  ) {
    // Each launch gets its own cache and its own three subscribers, while notificationUrl is
    // captured per launch.
    final SessionCache sessionCache = new SessionCache();

    sessionCache.getChallengeHolder().subscribe(new Callback<TransactionStatusResponse>() {
      @Override public final void accept(TransactionStatusResponse response) {
        TransStatus indicator = response.getTransStatus();
        eventLogger.log(
            new CheckoutEvent.BuyerVerification.StatusUpdate(
                String.valueOf(response.getTransStatus())));
        // areEqual is null-safe, so only TransStatus.YES reports COMPLETED; any other status, or a
        // null one, reports FAILED.
        if (Intrinsics.areEqual(indicator, TransStatus.YES)) {
          callback.invoke(notificationUrl, NudataVerificationStatus.COMPLETED);
        } else {
          callback.invoke(notificationUrl, NudataVerificationStatus.FAILED);
        }
      }
    });

    sessionCache.getHttpHolder().subscribe(new Callback<ErrorMessage>() {
      @Override public final void accept(ErrorMessage error) {
        // A null error still logs, with the text "null" for both code and description, and still
        // reports FAILED.
        eventLogger.log(new CheckoutEvent.BuyerVerification.CodedFailure(
            String.valueOf(error == null ? null : error.getErrorCode()),
            String.valueOf(error == null ? null : error.getErrorDescription()))
        );

        callback.invoke(notificationUrl, NudataVerificationStatus.FAILED);
      }
    });

    sessionCache.getChallengeChannel().subscribe(new Callback<AuthenticationResponse>() {
      // Interim response: it is logged, but the callback is left alone, so the outcome comes only
      // from the status or error subscriber.
      @Override public final void accept(AuthenticationResponse it) {
        eventLogger.log(
            new CheckoutEvent.BuyerVerification.StatusOnly(String.valueOf(it.getTransStatus())));
      }
    });

    // Mask 224 leaves the last three constructor parameters at their defaults.
    ChallengeRequest challengeRequest =
        new ChallengeRequest(notificationUrl, activity, sessionCache, null, dsConfig, 0L, null,
            null, 224, null);

    UiCustomization uiCustomization = new UiCustomization();
    uiCustomization.setThemeResId(StyleIds.sqip_Theme_BuyerVerification);

    // getString returns null when the theme does not set sqipActivityTitle, which picks the
    // bundled header string below.
    TypedArray typedArray =
        activity.getTheme().obtainStyledAttributes(new int[] { SqipResourceIds.sqipActivityTitle });

    ToolbarCustomization toolbar = uiCustomization.getToolbar();
    String title = typedArray.getString(0);
    // Recycled after the only read and before the title is used, since a recycled TypedArray must
    // not be read again.
    typedArray.recycle();
    toolbar.setTitle(title == null
        ? activity.getString(StringIds.sqip_verify_buyeraction_bar_header)
        : title);

    challengeRequest.setUiCustomization(uiCustomization);

    // The timeout is set after the UI customization, just before the launcher starts: five
    // minutes, the least an AReq may ask for (sdkMaxTimeout).
    challengeRequest.setTimeoutSeconds(300L);

    // Subscribers, UI customization and timeout are all set on the request before the launcher
    // starts.
    new ChallengeLauncher(challengeRequest).start();
  }
}
