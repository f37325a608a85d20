/*
 * Maps each card brand's ordinal to a case number: VISA to 1, MASTER_CARD to 2, DISCOVER to 3, and
 * any other brand to 0, the array default.
 */
package sqip.internal;

import app.payment.model.Card;

public final class VisaMasterCardDiscoverSwitchMap {
  public static final int[] $SwitchMap$app$payment$model$Card$Brand = new int[Card.Brand.values().length];

  static {
    $SwitchMap$app$payment$model$Card$Brand[Card.Brand.VISA.ordinal()] = 1;
    $SwitchMap$app$payment$model$Card$Brand[Card.Brand.MASTER_CARD.ordinal()] = 2;
    $SwitchMap$app$payment$model$Card$Brand[Card.Brand.DISCOVER.ordinal()] = 3;
  }
}
