/*
 * Holds the 3DS SDK's configuration in a ParameterStore it creates itself; addDirectoryServer adds
 * each directory server to that store, and getParameterStore returns the same store.
 */
package app.prinolin;

public final class ConfigParameters {

    private final app.auth.ParameterStore parameterStore;

    public ConfigParameters() {
        this(new app.auth.ParameterStore());
    }

    private ConfigParameters(app.auth.ParameterStore parameterStore) {
        this.parameterStore = parameterStore;
    }

    public app.auth.ParameterStore getParameterStore() {
        return parameterStore;
    }

    // Passes the directory server's settings to the SDK.
    public void addDirectoryServer(DirectoryServer directoryServer) {
        parameterStore.addDirectoryServer(directoryServer);
    }
}
