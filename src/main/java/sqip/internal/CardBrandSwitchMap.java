package sqip.internal;

import app.payment.model.Card;

public final class CardBrandSwitchMap {
  /**
   * Only VISA, MASTER_CARD and DISCOVER receive labels 1 to 3; every other brand stays 0.
   */
  public static final int[] $SwitchMap$c$l$b_2 = new int[Card.Brand.values().length];

  static {
    $SwitchMap$c$l$b_2[Card.Brand.VISA.ordinal()] = 1;
    $SwitchMap$c$l$b_2[Card.Brand.MASTER_CARD.ordinal()] = 2;
    $SwitchMap$c$l$b_2[Card.Brand.DISCOVER.ordinal()] = 3;
  }
}
