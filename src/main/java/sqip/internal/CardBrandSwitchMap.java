package sqip.internal;

import sqip.card.CardBrand;

public final class CardBrandSwitchMap {
  /**
   * Only VISA, MASTER_CARD and DISCOVER receive labels 1 to 3; every other brand stays 0.
   */
  public static final int[] $SwitchMap$c$l$b_2 = new int[CardBrand.values().length];

  static {
    $SwitchMap$c$l$b_2[CardBrand.VISA.ordinal()] = 1;
    $SwitchMap$c$l$b_2[CardBrand.MASTER_CARD.ordinal()] = 2;
    $SwitchMap$c$l$b_2[CardBrand.DISCOVER.ordinal()] = 3;
  }
}
