package sqip.internal;

/**
 * Switch lookup table for card brands.
 */
public final class CardBrandSwitchMap2 {

  /**
   * Indexed by enum ordinal; brands not listed keep 0, which matches no case label.
   */
  public static final int[] $SwitchMap$c$l$b_2 = new int[c.l.b_2.values().length];

  static {
    $SwitchMap$c$l$b_2[c.l.b_2.JCB.ordinal()] = 1;
    $SwitchMap$c$l$b_2[c.l.b_2.DISCOVER.ordinal()] = 2;
    $SwitchMap$c$l$b_2[c.l.b_2.UNION_PAY.ordinal()] = 3;
  }
}
