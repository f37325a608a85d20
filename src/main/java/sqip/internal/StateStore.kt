/*
 * Keeps the current FlowState and a list of CardEntryListener objects. setState replaces the state
 * and sends every callback to each listener without comparing anything. updateState first logs
 * changed fields, then sends only the callbacks whose inputs differ from the current state, and
 * only after that stores the new state. The comparisons need the old state, so the order of steps
 * in updateState matters.
 */
package sqip.internal

import java.util.Locale
import sqip.internal.config.CheckoutEvent
import sqip.internal.config.EventLogger

/**
 * Holds the current flow state and notifies listeners.
 */
internal class StateStore(
  private val eventLogger: EventLogger
) {

  /**
   * Starts as a default FlowState, so the first updateState reports any field that differs from
   * the defaults.
   */
  private var state = FlowState()
  private val listeners = ArrayList<CardEntryListener>()

  private fun hasVisibleChange(newState: FlowState): Boolean {
    return newState.type != state.type ||
        newState.attempts != state.attempts ||
        newState.action != state.action ||
        newState.hint != state.hint
  }

  /**
   * Logs one FieldInvalid event per changed StateField, named in lowercase. Locale.US keeps the
   * lowercasing the same on every device locale.
   */
  private fun logChanges(newState: FlowState) {
    FlowState.StateField.values().forEach { field ->
      if (newState.isChangedFrom(state, field)) {
        eventLogger.log(
            CheckoutEvent.CardEntry.FieldInvalid(field.name.lowercase(Locale.US))
        )
      }
    }
  }

  fun clearListeners() {
    listeners.clear()
  }

  /**
   * Unlike updateState, nothing is logged or compared here. Every listener gets all five
   * callbacks.
   */
  fun setState(state: FlowState) {
    this.state = state

    listeners.forEach { listener ->
      listener.onCardBrandChanged(state.brand)
      listener.onStateEntered(state)
      listener.onStateFocused(state)
      listener.onValidityChanged(state.enabled)
      listener.onStateChanged(state)
    }
  }

  fun addListener(listener: CardEntryListener) {
    listeners.add(listener)
  }

  /**
   * Notifies listeners of the differences to the given state, then makes it the current state.
   */
  fun updateState(newState: FlowState) {
    logChanges(newState)

    if (newState.brand != state.brand) {
      listeners.forEach { listener -> listener.onCardBrandChanged(newState.brand) }
    }

    if (newState.entered != state.entered) {
      listeners.forEach { listener -> listener.onStateEntered(newState) }
    }

    // A change to type, attempts, action or hint triggers onStateFocused with the new state.
    if (hasVisibleChange(newState)) {
      listeners.forEach { listener -> listener.onStateFocused(newState) }
    }

    if (newState.enabled != state.enabled) {
      listeners.forEach { listener -> listener.onValidityChanged(newState.enabled) }
    }

    // Sent on every update, even when no field differs.
    listeners.forEach { listener -> listener.onStateChanged(newState) }

    // Assigned last, so every check above compares against the previous state.
    state = newState
  }

}
