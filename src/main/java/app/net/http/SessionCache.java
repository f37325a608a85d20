/*
 * Bundles the callbacks for one challenge session: three channels, a holder for the transaction
 * status result and a holder for error status. Every callback starts as the shared no-op observer,
 * so code can call it without null checks. Each subscribe or setValue replaces the previous
 * callback rather than adding one. ChallengeLauncher reads the error callback once at the start of
 * a run, so subscriptions must be in place before start() is called.
 */
package app.net.http;

import threeds.message.Callback;
import threeds.message.ErrorMessage;
import threeds.message.ProtocolData;
import threeds.message.AuthenticationResponse;
import threeds.message.ThreeDsRequest;
import threeds.message.TransactionStatusResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SessionCache {
    /**
     * The value callback takes RequestBody and the inherited slot callback takes ResponseBody.
     */
    private final Channel<RequestBody, ResponseBody> requestChannel = new Channel<>();
    /**
     * Void outbound type: the value callback can only ever receive null.
     */
    private final Channel<Void, ProtocolData> completionChannel = new Channel<>();
    private final ChallengeHolder challengeHolder = new ChallengeHolder();
    private final Channel<ThreeDsRequest, AuthenticationResponse> challengeChannel = new Channel<>();
    private final StatusHolder httpHolder = new StatusHolder();

    public final Channel<ThreeDsRequest, AuthenticationResponse> getChallengeChannel() {
        return this.challengeChannel;
    }

    public final ChallengeHolder getChallengeHolder() {
        return this.challengeHolder;
    }

    public final Channel<RequestBody, ResponseBody> getRequestChannel() {
        return this.requestChannel;
    }

    public final Channel<Void, ProtocolData> getCompletionChannel() {
        return this.completionChannel;
    }

    public final StatusHolder getHttpHolder() {
        return this.httpHolder;
    }

    /**
     * Supplies the no-op observer cast to whatever callback type the caller needs.
     */
    public static final class Empty {
        private Empty() {
        }

        private final <T> Callback<T> emptyObserver() {
            return (Callback<T>)NoOpObserver.INSTANCE;
        }

        public static final Callback emptyFrom(Empty empty) {
            return empty.emptyObserver();
        }
    }

    public static final class ChallengeHolder {
        private Callback<TransactionStatusResponse> result;

        public final Callback<TransactionStatusResponse> getResult() {
            return this.result;
        }

        public final void subscribe(Callback<TransactionStatusResponse> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "<set-?>");
            this.result = callback;
        }

        public ChallengeHolder() {
            this.result = SessionCache.EMPTY.emptyObserver();
        }
    }

    public static final class StatusHolder {
        private Callback<ErrorMessage> status;

        public final Callback<ErrorMessage> getStatus() {
            return this.status;
        }

        public final void subscribe(Callback<ErrorMessage> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "<set-?>");
            this.status = callback;
        }

        public StatusHolder() {
            this.status = SessionCache.EMPTY.emptyObserver();
        }
    }

    /**
     * Pairs an outbound callback of type T in value with the inherited slot callback of type U.
     */
    public static final class Channel<T, U> extends Slot<U> {
        private Callback<T> value;

        public final Callback<T> getValue() {
            return this.value;
        }

        /**
         * The outbound callback: called with what goes out (the request, the AReq) before it is
         * sent, or at the start.
         */
        public final void setValue(Callback<T> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "<set-?>");
            this.value = callback;
        }

        public Channel() {
            this.value = SessionCache.EMPTY.emptyObserver();
        }
    }

    /**
     * One replaceable callback; subscribe keeps only the latest, and null is rejected by the
     * parameter check.
     */
    public static class Slot<T> {
        private Callback<T> slot;

        public final Callback<T> getSlot() {
            return this.slot;
        }

        public final void subscribe(Callback<T> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "<set-?>");
            this.slot = callback;
        }

        public Slot() {
            this.slot = SessionCache.EMPTY.emptyObserver();
        }
    }

    /**
     * Assigned in the static initializer, which runs before any holder constructor reads it.
     */
    public static final Empty EMPTY;

    static {
        EMPTY = new Empty();
    }
}
