package app.auth;

import app.auth.error.SdkException;
import app.prinolin.DirectoryServer;
import java.util.HashMap;
import java.util.Map;

public class ParameterStore {
    Map<String, Map<String, String>> parameters = new HashMap<>();
    private Map<String, DirectoryServer> directoryServers = new HashMap<>();


    public ParameterStore() {
        // The "default" entry exists from construction, so a null group still resolves to a map.
        parameters.put("default", new HashMap<String, String>());
    }

    public String getParameter(String group, String paramName) {
        if (paramName == null) {
            throw new SdkException("The 'paramName' argument can not be null!");
        }

        String groupName = group == null ? "default" : group;

        // Both keys are lower-cased before lookup, so only lower-case stored keys can match. An
        // unknown group or parameter gives null.
        groupName = groupName.toLowerCase();
        paramName = paramName.toLowerCase();

        if (parameters.containsKey(groupName)) {
            return parameters.get(groupName).get(paramName);

        }

        return null;
    }

    public Map<String, DirectoryServer> getDirectoryServers() {
        return directoryServers;
    }

    public void addDirectoryServer(DirectoryServer directoryServer) {
        // Directory servers are keyed by id, and a second one with the same id replaces the first.
        // A null directory server throws NullPointerException.
        directoryServers.put(directoryServer.getDirectoryServerId(), directoryServer);
    }
}
