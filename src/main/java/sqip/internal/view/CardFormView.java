package sqip.internal.view;

import sqip.card.CardBrand;

/** The picture of the card that CardFormPresenter keeps in step with the form. */
public interface CardFormView {
  void showLastDigits();

  void onCvvEntered();

  void onCvvLeft();

  boolean isCvvOnFront();

  void showCardBack();

  void showCardFront();

  void setNewCardAssetsWith(CardBrand brand);

  void refreshCard(CardBrand oldBrand);

  void updateBrand(CardBrand brand);

  void updateCvvLength(int length);

  void updateCardNumberLength(int length);

  void updateExpirationLength(int length);

  void refreshViews();
}
