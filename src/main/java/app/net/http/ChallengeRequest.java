/*
 * Holds the settings for one challenge run read by ChallengeLauncher: endpoint, activity, optional
 * session, locale, directory servers, UI customization, HTTP factory and timeout in seconds. Only
 * endpoint, activity and httpFactory are checked for null; the rest may be absent, and the
 * launcher fills sessionState in later through its setter.
 */
package app.net.http;

import android.app.Activity;

import app.prinolin.UiCustomization;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters for one challenge run; the activity is held only through a weak reference, which is
 * what callers read, so a destroyed activity can be collected.
 */
public final class ChallengeRequest {
    private final DsConfig dsConfig;
    private final String locale;
    private final WeakReference<Activity> activityRef;
    private final String endpoint;
    private final HttpFactory httpFactory;
    /**
     * Mutable so the launcher can store the session it creates; a caller that sets it first shares
     * its subscriptions with the run.
     */
    private SessionCache sessionState;
    /**
     * Passed to ChallengeController.authenticate as the timeout; the default-arguments constructor
     * supplies 30.
     */
    private long timeoutSeconds;
    private UiCustomization uiCustomization;

    static {
        new Companion();
    }

    public ChallengeRequest(String endpoint, Activity activity, SessionCache sessionState, String locale, DsConfig dsConfig, long timeoutSeconds, UiCustomization uiCustomization, HttpFactory httpFactory) {
        Intrinsics.checkParameterIsNotNull(endpoint, "endpoint");
        Intrinsics.checkParameterIsNotNull(activity, "placeholder");
        Intrinsics.checkParameterIsNotNull(httpFactory, "httpFactory");


        this.endpoint = endpoint;
        this.sessionState = sessionState;
        this.locale = locale;
        this.dsConfig = dsConfig;
        this.timeoutSeconds = timeoutSeconds;
        this.uiCustomization = uiCustomization;
        this.httpFactory = httpFactory;
        this.activityRef = new WeakReference(activity);
    }

    // Default-arguments constructor: each set bit in defaultsMask selects that parameter's default
    public ChallengeRequest(String endpoint, Activity activity, SessionCache sessionState, String locale, DsConfig dsConfig, long timeoutSeconds, UiCustomization uiCustomization, HttpFactory httpFactory, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 are never tested, so endpoint and activity are always taken as given.
        // Example: defaultsMask 0xA0 sets 0x20 and 0x80, giving timeoutSeconds 30 and a new
        // DefaultHttpFactory, while every other argument passes through unchanged.
        this(endpoint, activity, (defaultsMask & 4) != 0 ? null : sessionState, (defaultsMask & 8) != 0 ? null : locale, (defaultsMask & 0x10) != 0 ? null : dsConfig,
                (defaultsMask & 0x20) != 0 ? 30L : timeoutSeconds, (defaultsMask & 0x40) != 0 ? null : uiCustomization, (defaultsMask & 0x80) != 0 ? new DefaultHttpFactory() : httpFactory);
    }

    public final String getEndpoint() {
        return this.endpoint;
    }

    public final long getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    /**
     * No range check; zero or negative values reach the authenticate call unchanged.
     */
    public final void setTimeoutSeconds(long newTimeoutSeconds) {
        this.timeoutSeconds = newTimeoutSeconds;
    }

    public final UiCustomization getUiCustomization() {
        return this.uiCustomization;
    }

    public final void setUiCustomization(UiCustomization newUiCustomization) {
        this.uiCustomization = newUiCustomization;
    }

    public final HttpFactory getHttpFactory() {
        return this.httpFactory;
    }

    public final WeakReference<Activity> getActivityRef() {
        return this.activityRef;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final DsConfig getDsConfig() {
        return this.dsConfig;
    }

    public final SessionCache getSessionState() {
        return this.sessionState;
    }

    public final void setSessionState(SessionCache cache) {
        this.sessionState = cache;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
