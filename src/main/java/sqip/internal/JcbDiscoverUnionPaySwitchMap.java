/*
 * Maps each card brand's ordinal to a case number: JCB to 1, DISCOVER to 2, UNION_PAY to 3, and
 * every other brand to 0, the array's default.
 */
package sqip.internal;

import app.payment.model.Card;

/**
 * Switch lookup table for card brands.
 */
public final class JcbDiscoverUnionPaySwitchMap {

  public static final int[] $SwitchMap$app$payment$model$Card$Brand = new int[Card.Brand.values().length];

  static {
    $SwitchMap$app$payment$model$Card$Brand[Card.Brand.JCB.ordinal()] = 1;
    $SwitchMap$app$payment$model$Card$Brand[Card.Brand.DISCOVER.ordinal()] = 2;
    $SwitchMap$app$payment$model$Card$Brand[Card.Brand.UNION_PAY.ordinal()] = 3;
  }
}
