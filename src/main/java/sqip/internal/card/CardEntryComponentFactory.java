/*
 * Singleton entry point that builds a fresh card-entry dependency graph on each request and
 * returns it as a CardNonceComponent.
 */
package sqip.internal.card;

public final class CardEntryComponentFactory {
  public static final CardEntryComponentFactory INSTANCE = new CardEntryComponentFactory();

  private CardEntryComponentFactory() {}

  /**
   * Each call constructs a new DaggerCardComponent, so callers get separate presenter and
   * state-store instances rather than shared ones.
   */
  public final CardNonceComponent buildComponent() {
    return DaggerCardComponent
        .builder()
        .build();
  }
}
