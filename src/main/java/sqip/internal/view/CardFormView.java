package sqip.internal.view;

import app.payment.model.Card;

/** The picture of the card that CardFormPresenter keeps in step with the form. */
public interface CardFormView {
  void showLastDigits();

  void onCvvEntered();

  void onCvvLeft();

  /**
   * The only query here. Every other method is a command that returns nothing.
   */
  boolean isCvvOnFront();

  void showCardBack();

  void showCardFront();

  void setNewCardAssetsWith(Card.Brand brand);

  void refreshCard(Card.Brand oldBrand);

  void updateBrand(Card.Brand brand);

  void updateCvvLength(int length);

  void updateCardNumberLength(int length);

  void updateExpirationLength(int length);

  void refreshViews();
}
