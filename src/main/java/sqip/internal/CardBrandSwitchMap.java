package sqip.internal;

public final class CardBrandSwitchMap {
  /**
   * Only VISA, MASTER_CARD and DISCOVER receive labels 1 to 3; every other brand stays 0.
   */
  public static final int[] $SwitchMap$c$l$b_2 = new int[c.l.b_2.values().length];

  static {
    $SwitchMap$c$l$b_2[c.l.b_2.VISA.ordinal()] = 1;
    $SwitchMap$c$l$b_2[c.l.b_2.MASTER_CARD.ordinal()] = 2;
    $SwitchMap$c$l$b_2[c.l.b_2.DISCOVER.ordinal()] = 3;
  }
}
