package app.resources;

import com.privador.android.sdk.R;

/** Style resource ids the SDK's screens use. */
public final class StyleIds {
  /**
   * Mirrors the SDK's theme id so callers need not use its R class.
   */
  public static final int sqip_Theme_BuyerVerification = R.style.sqip_Theme_BuyerVerification;

  /**
   * Private so the class, holding only constants, is never instantiated.
   */
  private StyleIds() {
  }
}
