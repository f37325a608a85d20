/*
 * Turns card-entry events into CardStateCallbacks calls: a state entered, a state focused or an
 * explicit updateState all pass through dispatchState, which fires at most one callback chosen by
 * a fixed priority. The listener sits in a mutable field, and after clearListener every call
 * becomes a no-op rather than an error. Brand and generic state-change events go to the
 * interface's default implementations instead of the listener.
 */
package sqip.internal.cardentry;

import kotlin.jvm.internal.Intrinsics;

import app.payment.model.Card;
import sqip.internal.CardEntryListener;
import sqip.internal.FlowState;
import sqip.internal.cardstate.CardStateCallbacks;

public final class CardEntryForwarder implements CardEntryListener {
  private CardStateCallbacks listener;

  public CardEntryForwarder(CardStateCallbacks listener) {
    this.listener = listener;
  }

  public void clearListener() {
    listener = null;
  }

  @Override public void onCardBrandChanged(Card.Brand brand) {
    Intrinsics.checkParameterIsNotNull(brand, "brand");
    CardEntryListener.DefaultImpls.onCardBrandChanged(this, brand);
  }

  @Override public void onStateChanged(FlowState newState) {
    Intrinsics.checkParameterIsNotNull(newState, "newState");
    CardEntryListener.DefaultImpls.onStateChanged(this, newState);
  }

  /**
   * Only a change to valid reaches the listener, as onComplete; a change to invalid fires nothing.
   */
  @Override public void onValidityChanged(boolean valid) {
    if(valid) {
      // Copying the field into a local makes the null check and the call use the same reference
      // even if clearListener runs in between.
      CardStateCallbacks listener = this.listener;
      if(listener != null) {
        listener.onComplete();
      }
    }
  }

  @Override public void onStateEntered(FlowState newState) {
    Intrinsics.checkParameterIsNotNull(newState, "newState");
    dispatchState(newState);
  }

  @Override public void onStateFocused(FlowState newState) {
    Intrinsics.checkParameterIsNotNull(newState, "newState");
    dispatchState(newState);
  }

  /**
   * Checks run top to bottom and the first match returns: field errors, then completion, then
   * processing, then the focused field. For example, a complete state focused on EXPIRATION with
   * an error status yields onExpirationError, not onComplete, and a state that is neither complete
   * nor processing and is focused on none of the four fields fires nothing.
   */
  private void dispatchState(FlowState state) {
    if(state.focusedField() == FlowState.StateField.CARD_NUMBER) {
      if(state.cardNumberStatus() == FlowState.FieldStatus.ERROR) {
        CardStateCallbacks listener = this.listener;
        if(listener != null) {
          listener.onCardNumberError();
        }
        return;
      }
    }
    if(state.focusedField() == FlowState.StateField.EXPIRATION) {
      if(state.expirationStatus() == FlowState.FieldStatus.ERROR) {
        CardStateCallbacks listener = this.listener;
        if(listener != null) {
          listener.onExpirationError();
        }
        return;
      }
    }
    if(state.isComplete()) {
      CardStateCallbacks listener = this.listener;
      if(listener != null) {
        listener.onComplete();
      }
      return;
    }
    if(state.isProcessing()) {
      CardStateCallbacks listener = this.listener;
      if(listener != null) {
        listener.onProcessing();
      }
      return;
    }
    // A filled card number takes priority over the plain card-number-field callback checked next.
    if(state.focusedField() == FlowState.StateField.CARD_NUMBER) {
      if(state.isCardNumberFilled()) {
        CardStateCallbacks listener = this.listener;
        if(listener != null) {
          listener.onCardNumberFilled();
        }
        return;
      }
    }
    if(state.focusedField() == FlowState.StateField.CARD_NUMBER) {
      CardStateCallbacks listener = this.listener;
      if(listener != null) {
        listener.onCardNumberField();
      }
      return;
    }
    if(state.focusedField() == FlowState.StateField.EXPIRATION) {
      CardStateCallbacks listener = this.listener;
      if(listener != null) {
        listener.onExpirationField();
      }
      return;
    }
    if(state.focusedField() == FlowState.StateField.CVV) {
      // American Express cards get their own CVV callback; any other brand on the CVV field falls
      // through to onCvvField.
      if(state.cardBrand() == Card.Brand.AMERICAN_EXPRESS) {
        CardStateCallbacks listener = this.listener;
        if(listener != null) {
          listener.onAmexCvvField();
        }
        return;
      }
    }
    if(state.focusedField() == FlowState.StateField.CVV) {
      CardStateCallbacks listener = this.listener;
      if(listener != null) {
        listener.onCvvField();
      }
      return;
    }
    if(state.focusedField() == FlowState.StateField.POSTAL) {
      CardStateCallbacks listener = this.listener;
      if(listener != null) {
        listener.onPostalField();
      }
    }
  }

  public void updateState(FlowState state) {
    Intrinsics.checkParameterIsNotNull(state, "state");
    dispatchState(state);
  }
}
