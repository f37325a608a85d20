package app.resources;

import com.privador.android.sdk.R;

/** String resource ids the SDK's screens use. */
public final class StringIds {
  /**
   * Mirrors the SDK's resource id so callers need not use its R class.
   */
  public static final int sqip_verify_buyeraction_bar_header = R.string.sqip_verify_buyeraction_bar_header;

  /**
   * Private so the class, holding only constants, is never instantiated.
   */
  private StringIds() {
  }
}
