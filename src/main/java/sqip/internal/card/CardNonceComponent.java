/*
 * Contract for the card-entry dependency graph, exposing its presenter and state store.
 */
package sqip.internal.card;

import sqip.internal.Presenter;
import sqip.internal.StateStore;

public interface CardNonceComponent {

  Presenter getPresenter();

  StateStore getStateStore();
}
