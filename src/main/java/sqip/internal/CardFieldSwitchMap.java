/*
 * Maps each FlowState.StateField constant, by its ordinal, to a fixed case number so that code can
 * branch on which card field is meant.
 */
package sqip.internal;

/**
 * Switch lookup table for card editor fields.
 */
public final class CardFieldSwitchMap {

  /**
   * Sized by values().length so every ordinal is a valid index; a constant not listed below keeps
   * the default 0.
   */
  public static final int[] $SwitchMap$sqip$internal$FlowState$StateField =
      new int[FlowState.StateField.values().length];

  static {
    // CARD_NUMBER, CVV, EXPIRATION and POSTAL get 1 to 4, so 0 never stands for a listed field.
    $SwitchMap$sqip$internal$FlowState$StateField[FlowState.StateField.CARD_NUMBER.ordinal()] = 1;
    $SwitchMap$sqip$internal$FlowState$StateField[FlowState.StateField.CVV.ordinal()] = 2;
    $SwitchMap$sqip$internal$FlowState$StateField[FlowState.StateField.EXPIRATION.ordinal()] = 3;
    $SwitchMap$sqip$internal$FlowState$StateField[FlowState.StateField.POSTAL.ordinal()] = 4;
  }
}
