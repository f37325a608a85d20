package sqip.internal.verification.buyeraction;

import app.prinolin.DirectoryServer;

import f.y.c.l_2;
import f.y.d.j_2;
import f.y.d.k_2;

/**
 * Predicate that keeps only directory servers whose public key is non-null and non-empty.
 */
final class NonBlankTokenFilter extends k_2 implements l_2<DirectoryServer, Boolean> {
  public static final NonBlankTokenFilter INSTANCE = new NonBlankTokenFilter();

  NonBlankTokenFilter() {
    super(1);
  }

  @Override public Boolean a(DirectoryServer it) {
    return hasNonBlankToken(it);
  }

  public final boolean hasNonBlankToken(DirectoryServer it) {
    j_2.b(it, "it");
    CharSequence publicKey = it.getPublicKey();
    // A key made only of whitespace still passes, since only the length is checked.
    return !(publicKey == null || publicKey.length() == 0);
  }
}
