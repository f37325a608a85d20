package sqip.internal;

import app.payment.model.Card;

/**
 * Receives brand, validity and flow state updates from StateStore; DefaultImpls holds the no-op
 * defaults.
 */
public interface CardEntryListener {
    void onCardBrandChanged(Card.Brand brand);

    void onValidityChanged(boolean valid);

    void onStateEntered(FlowState newState);

    void onStateFocused(FlowState newState);

    void onStateChanged(FlowState newState);

   /**
    * Static no-op bodies for every method; an implementation can delegate to these for callbacks
    * it does not handle.
    */
   public static final class DefaultImpls {
        /**
         * Every default body is empty: forwarding here means the update is ignored.
         */
        public static void onCardBrandChanged(CardEntryListener cardEntryListener, Card.Brand brand) {
        }

        public static void onValidityChanged(CardEntryListener cardEntryListener, boolean enabled) {
        }

        public static void onStateEntered(CardEntryListener cardEntryListener, FlowState newState) {
        }

        /**
         * Receives the new state when the focused field, attempts, submit or hint changed.
         */
        public static void onStateFocused(CardEntryListener cardEntryListener, FlowState newState) {
        }

        public static void onStateChanged(CardEntryListener cardEntryListener, FlowState newState) {
        }
    }
}
