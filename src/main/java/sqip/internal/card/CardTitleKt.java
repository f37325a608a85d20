/*
 * Helper that returns the given title unchanged, so the same reference comes back.
 */
package sqip.internal.card;

public final class CardTitleKt {
  public static final CharSequence passThroughTitle(CharSequence title) {
    return title;
  }
}
