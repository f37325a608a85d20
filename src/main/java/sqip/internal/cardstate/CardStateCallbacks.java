package sqip.internal.cardstate;

/** What the card entry screen does for each state CardEntryForwarder finds. */
public interface CardStateCallbacks {
  void onComplete();

  void onProcessing();

  void onCardNumberError();

  void onExpirationError();

  void onCardNumberFilled();

  void onCardNumberField();

  void onExpirationField();

  void onCvvField();

  void onAmexCvvField();

  void onPostalField();
}
