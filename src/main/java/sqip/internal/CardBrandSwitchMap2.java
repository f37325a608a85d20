package sqip.internal;

import sqip.card.CardBrand;

/**
 * Switch lookup table for card brands.
 */
public final class CardBrandSwitchMap2 {

  /**
   * Indexed by enum ordinal; brands not listed keep 0, which matches no case label.
   */
  public static final int[] $SwitchMap$c$l$b_2 = new int[CardBrand.values().length];

  static {
    $SwitchMap$c$l$b_2[CardBrand.JCB.ordinal()] = 1;
    $SwitchMap$c$l$b_2[CardBrand.DISCOVER.ordinal()] = 2;
    $SwitchMap$c$l$b_2[CardBrand.UNION_PAY.ordinal()] = 3;
  }
}
