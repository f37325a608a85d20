package sqip.internal.verification.buyeraction;

import app.prinolin.DirectoryServer;

import f.y.c.l_2;
import f.y.d.j_2;
import f.y.d.k_2;

/**
 * Maps each directory server to a new instance carrying its root certificate, ID and public key.
 */
final class ChallengeUpdateCopier extends k_2<DirectoryServer> implements
    l_2<DirectoryServer, DirectoryServer> {
  public static final ChallengeUpdateCopier INSTANCE = new ChallengeUpdateCopier();

  ChallengeUpdateCopier() {
    super(1);
  }

  @Override public final DirectoryServer a(DirectoryServer it) {
    j_2.b(it, "it");
    // Mask 8 leaves the fourth constructor parameter at its default.
    return new DirectoryServer(it.getDirectoryServerId(), it.getPublicKey(),
        it.getRootCertificate(), null, 8, null);
  }
}
