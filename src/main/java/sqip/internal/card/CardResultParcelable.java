/*
 * Parcelable wrapper that lets a CardResult cross Android Parcel boundaries. writeToParcel
 * flattens the nonce and the card fields into strings and ints, and CardResultCreator rebuilds
 * them through CardResultParcelKt.readCardResult. The write order and the read order must match
 * field by field.
 */
package sqip.internal.card;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment.model.Card;

import sqip.internal.CardResult;

/**
 * Do not use this class directly.
 * Use {@link CardResult}.
 */
public final class CardResultParcelable implements Parcelable {
  /**
   * Android looks up this static CREATOR field by name when unparcelling.
   */
  public static final CardResultCreator CREATOR = new CardResultCreator();
  private final CardResult result;

  public CardResultParcelable(CardResult result) {
    this.result = result;
  }

  @Override
  public int describeContents() {
    // Returning 0 tells Android that the contents hold no file descriptors.
    return 0;
  }

  public final CardResult getResult() {
    return result;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    CardResult result = this.result;
    // The sequence is nonce, brand, number, exp month, exp year, postal code, entry method, input
    // type. The result, its card and the three enums must be non-null, because name() is called on
    // them.
    parcel.writeString(result.getNonce());
    Card card = result.getCard();
    parcel.writeString(card.getBrand().name());
    parcel.writeString(card.getNumber());
    parcel.writeInt(card.getExpMonth());
    parcel.writeInt(card.getExpYear());
    parcel.writeString(card.getPostalCode());
    parcel.writeString(card.getEntryMethod().name());
    parcel.writeString(card.getInputType().name());
  }

  public static final class CardResultCreator implements Parcelable.Creator<CardResultParcelable> {
    private CardResultCreator() {}

    @Override
    public CardResultParcelable createFromParcel(Parcel parcel) {
      return new CardResultParcelable(CardResultParcelKt.readCardResult(parcel));
    }

    @Override
    public CardResultParcelable[] newArray(int size) {
      // Returns an array of nulls sized for Android to fill.
      return new CardResultParcelable[size];
    }
  }
}
