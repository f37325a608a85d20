/*
 * Predicate used by buildDsConfig to keep only directory servers whose public key is present and
 * not empty.
 */
package sqip.internal.verification.buyeraction;

import app.prinolin.DirectoryServer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NonBlankPublicKeyFilter extends Lambda<Boolean> implements Function1<DirectoryServer, Boolean> {
  public static final NonBlankPublicKeyFilter INSTANCE = new NonBlankPublicKeyFilter();

  NonBlankPublicKeyFilter() {
    super(1);
  }

  /**
   * Boxes the result so the object can serve as a Kotlin Function1 filter.
   */
  @Override public Boolean invoke(DirectoryServer it) {
    return hasNonBlankPublicKey(it);
  }

  public final boolean hasNonBlankPublicKey(DirectoryServer it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    CharSequence publicKey = it.getPublicKey();
    // Only length is checked, so a key of spaces passes; null or "" gives false.
    return !(publicKey == null || publicKey.length() == 0);
  }
}
