package app.prinolin;

public final class SdkWrapper {

    private final app.auth.ParameterStore sdk;

    public SdkWrapper() {
        this(new app.auth.ParameterStore());
    }

    private SdkWrapper(app.auth.ParameterStore sdk) {
        this.sdk = sdk;
    }

    public app.auth.ParameterStore getSdk() {
        return sdk;
    }

    // Passes the directory server's settings to the SDK.
    public void addDirectoryServer(DirectoryServer directoryServer) {
        sdk.addDirectoryServer(directoryServer);
    }
}
