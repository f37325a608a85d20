/*
 * Rebuilds a CardResult from a Parcel, reading fields in exactly the order
 * CardResultParcelable.writeToParcel writes them.
 */
package sqip.internal.card;

import android.os.Parcel;

import app.payment.model.Card;

import sqip.internal.CardResult;

public final class CardResultParcelKt {
  public static final CardResult readCardResult(Parcel parcel) {
    String nonce = parcel.readString();
    // Enum fields travel as their names. valueOf throws IllegalArgumentException on an unknown
    // name and NullPointerException on a null one.
    Card.Brand brand = Card.Brand.valueOf(parcel.readString());
    String number = parcel.readString();
    // The month and year are read as two ints between strings. A reordering on either side shifts
    // every later read.
    int expMonth = parcel.readInt();
    int expYear = parcel.readInt();
    String postalCode = parcel.readString();
    Card.EntryMethod entryMethod = Card.EntryMethod.valueOf(parcel.readString());
    Card.InputType inputType = Card.InputType.valueOf(parcel.readString());
    Card card = new Card(brand, number, expMonth, expYear, postalCode, entryMethod, inputType);
    return new CardResult(nonce, card);
  }
}
