package app.payment.model;

import org.jetbrains.annotations.NotNull;

/**
 * What the payment source is verified for: storing the card, or charging it an amount.
 */
public abstract class Action {
  /**
   * Private, so the nested Store and Charge are the only possible subclasses.
   */
  private Action() {
  }

  /** Keeps the card on file. */
  public static final class Store extends Action {
    /**
     * Store carries no data, so one shared instance serves every caller.
     */
    @NotNull
    public static final Store INSTANCE = new Store();

    private Store() {
      super();
    }
  }

  /** Charges the card the given amount. */
  public static final class Charge extends Action {
    @NotNull
    private final Money money;

    public Charge(@NotNull Money money) {
      super();
      this.money = money;
    }

    @NotNull
    public final Money getMoney() {
      return this.money;
    }
  }
}
