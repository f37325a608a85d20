package app.prinolin;

public final class SdkWrapper {

    private final j.b.a.a.e_2 sdk;

    public SdkWrapper() {
        this(new j.b.a.a.e_2());
    }

    private SdkWrapper(j.b.a.a.e_2 sdk) {
        this.sdk = sdk;
    }

    public j.b.a.a.e_2 getSdk() {
        return sdk;
    }

    // Passes the directory server's settings to the SDK.
    public void addDirectoryServer(DirectoryServer directoryServer) {
        // The argument order here (certificate, key id, server id, public key) differs from the
        // constructor order of DirectoryServer, so check each position when editing.
        sdk.a(new j.b.a.a.f_2(
                directoryServer.getRootCertificate(),
                directoryServer.getKeyId(),
                directoryServer.getDirectoryServerId(),
                directoryServer.getPublicKey()));
    }
}
