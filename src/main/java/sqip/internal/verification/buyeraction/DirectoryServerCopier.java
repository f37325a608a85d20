/*
 * Maps a DirectoryServer to a new one carrying the same id, public key and root certificate, with
 * null as the fourth constructor argument; buildDsConfig applies it to each server that passed the
 * public-key filter.
 */
package sqip.internal.verification.buyeraction;

import app.prinolin.DirectoryServer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DirectoryServerCopier extends Lambda<DirectoryServer> implements
    Function1<DirectoryServer, DirectoryServer> {
  public static final DirectoryServerCopier INSTANCE = new DirectoryServerCopier();

  DirectoryServerCopier() {
    // Arity one for the Kotlin function object.
    super(1);
  }

  /**
   * Returns a new instance each time; the input object is left unchanged.
   */
  @Override public final DirectoryServer invoke(DirectoryServer it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    // Mask 8 leaves the fourth constructor parameter at its default.
    return new DirectoryServer(it.getDirectoryServerId(), it.getPublicKey(),
        it.getRootCertificate(), null, 8, null);
  }
}
