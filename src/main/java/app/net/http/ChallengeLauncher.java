/*
 * Starts a challenge run described by a ChallengeRequest. start() splits the endpoint into origin
 * and path and looks up the activity from its weak reference. If either check fails, it reports to
 * the session's status callback as an ErrorMessage. Otherwise launchChallenge configures a
 * ThreeDsService builder, obtains the process-wide service through ServiceFactory and hands the
 * work to a ChallengeController once the service is initialized. The SessionCache is created on
 * first need and stored back into the request, so start() and launchChallenge() work on the same
 * session.
 */
package app.net.http;

import android.app.Activity;
import android.content.Context;

import app.prinolin.DirectoryServer;
import app.prinolin.InitCallback;
import app.prinolin.ConfigParameters;
import app.prinolin.ThreeDsService;
import app.prinolin.UiCustomization;

import app.net.challenge.ChallengeController;
import app.net.challenge.ThrowableUtils;
import app.net.challenge.UrlParser;

import threeds.message.Callback;
import threeds.message.ErrorMessage;
import app.sdk.util.SdkError;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeLauncher {
    private final ChallengeRequest config;
    /**
     * Single shared factory; getOrCreate locks on the factory instance passed in, so going through
     * this one object serializes service creation.
     */
    public static final ServiceFactory SERVICE_FACTORY = new ServiceFactory();

    public ChallengeLauncher(ChallengeRequest config) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        this.config = config;
    }

    private final void launchChallenge(Activity activity, String origin, String pathName) {
        ThreeDsService.Builder builder = new ThreeDsService.Builder();
        if (this.config.getDsConfig() != null) {
            ConfigParameters configParameters = new ConfigParameters();
            Iterable<DirectoryServer> servers = this.config.getDsConfig().getDirectoryServers();

            if (servers != null) {

                for (DirectoryServer server : servers) {
                    // Servers failing isValid() are dropped silently; a list with no valid server
                    // still yields an empty ConfigParameters.
                    if (server.isValid()) {
                        configParameters.addDirectoryServer(server);
                    }
                }
            }

            builder.withConfigParameters(configParameters);
        }

        builder.withLocale(this.config.getLocale());
        UiCustomization uiCustomization = this.config.getUiCustomization();
        if (uiCustomization != null) {
            builder.withUiCustomization(uiCustomization);
        }

        // If a live service already exists it is returned and this builder is not used, so the
        // settings of whichever builder created the current instance stay in effect.
        final ThreeDsService service = ServiceFactory.getOrCreate(SERVICE_FACTORY, activity, builder);
        final SessionCache session = this.ensureSessionState();
        final Callback statusCallback = session.getHttpHolder().getStatus();
        final class AuthenticateAfterInit implements InitCallback {
            /**
             * Builds a fresh ChallengeController for this run with the request's HttpFactory and
             * timeout, and starts authentication with the parsed path.
             */
            @Override
            public void onSuccess() {
                (new ChallengeController(origin, activity, session, ChallengeLauncher.getConfig(ChallengeLauncher.this).getHttpFactory())).authenticate(service, pathName, null, ChallengeLauncher.getConfig(ChallengeLauncher.this).getTimeoutSeconds());
            }

            @Override
            public void onError(Exception error) {
                String normalized;
                // A null error, or one without a usable normalized message, is reported with the
                // sdkNotInitialized status text instead.
                if (error == null || (normalized = ThrowableUtils.normalizedMessage(error)) == null) {
                    normalized = SdkError.sdkNotInitialized.toString();
                    Intrinsics.checkExpressionValueIsNotNull(normalized, "StatusMsg.THREE_DSSDK_IN\u2026ZATION_FAILURE.toString()");
                }

                statusCallback.accept(ChallengeController.companion.fromMessage(normalized, null));
            }
        }

        AuthenticateAfterInit initCallback = new AuthenticateAfterInit();
        if (service.isInitialized()) {
            initCallback.onSuccess();
        } else {
            service.initialize(initCallback);
        }

    }

    public static final ChallengeRequest getConfig(ChallengeLauncher launcher) {
        return launcher.config;
    }

    /**
     * Errors reach a subscriber only when the request already carried a SessionCache whose status
     * holder was subscribed; otherwise the freshly created session's no-op observer, read once
     * below, swallows them.
     */
    public final void start() {
        UrlParser parser = new UrlParser(this.config.getEndpoint());
        String origin = parser.getOrigin();
        String pathName = parser.getPathName();

        SessionCache session = this.ensureSessionState();
        Callback<ErrorMessage> statusCallback = session.getHttpHolder().getStatus();
        Activity activity;

        // Example: an endpoint the parser finds no host or protocol in, or one yielding a null
        // origin or path, is rejected with invalidApiEndpoint before the activity is looked at.
        if (parser.hasHostOrProtocol() && origin != null && pathName != null) {
            activity = this.config.getActivityRef().get();
            if (activity != null) {
                this.launchChallenge(activity, origin, pathName);
                return;
            }

            SdkError status = SdkError.placeholderActivityMissing;
            Intrinsics.checkExpressionValueIsNotNull(status, "StatusMsg.ACTIVITY_NOT_FOUND");

            statusCallback.accept(ChallengeController.companion.fromStatus(status, null));
            return;
        }
        SdkError status = SdkError.invalidApiEndpoint;
        Intrinsics.checkExpressionValueIsNotNull(status, "StatusMsg.INVALID_ENDPOINT");

        statusCallback.accept(ChallengeController.companion.fromStatus(status, null));
    }

    /**
     * Creates ThreeDsService instances and keeps the latest one reachable only weakly through
     * instanceRef, so it can be collected once no caller holds it and is rebuilt on the next
     * request.
     */
    public static final class ServiceFactory {
        private ServiceFactory() {
        }

        /**
         * Double-checked lookup: a lock-free read of the volatile reference serves the common
         * case, and the recheck inside the lock means threads racing through the same factory
         * build at most one service between them.
         */
        private final ThreeDsService getOrCreateService(Context context, ThreeDsService.Builder builder) {
            ThreeDsService service;
            WeakReference<ThreeDsService> reference = ChallengeLauncher.getInstanceRef();
            if (reference != null) {
                service = reference.get();
                if (service != null) {
                    return service;
                }
            }
            synchronized (this) {
                WeakReference<ThreeDsService> current = ChallengeLauncher.getInstanceRef();
                if (current == null || (service = current.get()) == null) {
                    service = ChallengeLauncher.SERVICE_FACTORY.buildService(context, builder);
                    ChallengeLauncher.setInstanceRef(new WeakReference(service));
                }
            }

            Intrinsics.checkExpressionValueIsNotNull(service, "synchronized(this) {\n   \u2026      }\n                }");
            return service;
        }

        public static final ThreeDsService getOrCreate(ServiceFactory factory, Context context, ThreeDsService.Builder builder) {
            return factory.getOrCreateService(context, builder);
        }

        private final ThreeDsService buildService(Context context, ThreeDsService.Builder builder) {
            return builder.build(context);
        }

        public ServiceFactory(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Volatile so the unlocked read in getOrCreateService sees a reference published by another
     * thread.
     */
    private static volatile WeakReference<ThreeDsService> instanceRef;

    public static final WeakReference<ThreeDsService> getInstanceRef() {
        return instanceRef;
    }

    public static final void setInstanceRef(WeakReference<ThreeDsService> weakReference) {
        instanceRef = weakReference;
    }

    /**
     * Creates the session and stores it in the request; both start() and launchChallenge() call
     * this, and only the first call of a run creates one.
     */
    private SessionCache ensureSessionState() {
        SessionCache existing = this.config.getSessionState();
        SessionCache session;
        if (existing != null) {
            session = existing;
        } else {
            session = new SessionCache();
            this.config.setSessionState(session);
        }

        return session;
    }


}
