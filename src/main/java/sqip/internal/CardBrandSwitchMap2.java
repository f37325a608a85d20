package sqip.internal;

import app.payment.model.Card;

/**
 * Switch lookup table for card brands.
 */
public final class CardBrandSwitchMap2 {

  /**
   * Indexed by enum ordinal; brands not listed keep 0, which matches no case label.
   */
  public static final int[] $SwitchMap$c$l$b_2 = new int[Card.Brand.values().length];

  static {
    $SwitchMap$c$l$b_2[Card.Brand.JCB.ordinal()] = 1;
    $SwitchMap$c$l$b_2[Card.Brand.DISCOVER.ordinal()] = 2;
    $SwitchMap$c$l$b_2[Card.Brand.UNION_PAY.ordinal()] = 3;
  }
}
