package sqip.internal

import android.content.res.Resources
import app.payment.model.NonceResult
import sqip.internal.card.CardEntryViewModel
import sqip.internal.config.CheckoutEvent
import sqip.internal.config.EventLogger

/**
 * The card entry screen's logic: hands each state of the form to the [StateStore]; on submit asks
 * the model for a nonce, then finishes with the [CardResult] or shows the error on the form.
 */
internal class Presenter(
    private val model: CardEntryViewModel.Model,
    private val eventLogger: EventLogger,
    @Suppress("UNUSED_PARAMETER") resources: Resources
) {

  /**
   * The last state the view reported. submit reads this, not the view.
   */
  private var state = FlowState()

  fun attach(view: CardEntryView, store: StateStore, finish: (CardResult) -> Unit) {
    // Logged once per attach, before any callback is set.
    eventLogger.log(CheckoutEvent.CardEntry.Started.INSTANCE)
    view.setStateChangedCallback { newState ->
      state = newState
      store.updateState(newState)
    }
    view.setOnSubmitFunction { submit(view, finish) }
  }

  private fun submit(view: CardEntryView, finish: (CardResult) -> Unit) {
    // Does nothing while the form isn't enabled or a submit is already running.
    if (!state.isComplete()) return
    // Marks the form busy, counts the attempt and clears the old error before the request starts.
    view.setState(state.copy(action = true, attempts = state.attempts + 1, hint = null))
    model.createNonce(view) { result ->
      if (result is NonceResult.Success) {
        eventLogger.log(CheckoutEvent.CardEntry.Finished.INSTANCE)
        finish(CardResult(result.nonce, result.card))
      } else {
        // Builds on state as it stands when the result arrives, so text typed meanwhile is kept;
        // only the busy flag and the hint change.
        view.setState(state.copy(action = false, hint = (result as NonceResult.Error).message))
      }
    }
  }
}
