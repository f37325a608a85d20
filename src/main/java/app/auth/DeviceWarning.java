/*
 * Holds a warning's id, readable through getId, and defines a three-level severity scale.
 */
package app.auth;

public final class DeviceWarning {

    private String id;

    public DeviceWarning(String id, String message, Severity severity) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public enum Severity {
        LOW,
        MEDIUM,
        HIGH
    }
}
