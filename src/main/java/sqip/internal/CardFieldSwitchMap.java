package sqip.internal;

/**
 * Switch lookup table for card editor fields.
 */
public final class CardFieldSwitchMap {

  public static final int[] $SwitchMap$sqip$internal$CardEditor$CardField =
      new int[CardEditor.CardField.values().length];

  static {
    // Case numbers start at 1 because 0 is the default for any field not listed here.
    $SwitchMap$sqip$internal$CardEditor$CardField[CardEditor.CardField.CARD_NUMBER.ordinal()] = 1;
    $SwitchMap$sqip$internal$CardEditor$CardField[CardEditor.CardField.CVV.ordinal()] = 2;
    $SwitchMap$sqip$internal$CardEditor$CardField[CardEditor.CardField.EXPIRATION.ordinal()] = 3;
    $SwitchMap$sqip$internal$CardEditor$CardField[CardEditor.CardField.POSTAL.ordinal()] = 4;
  }
}
