package app.auth;

/**
 * Immutable pair of key and customization. Neither is checked, so either may be null.
 */
public final class UiConfigEntry {

    private String key;

    private UiConfig customization;

    public UiConfigEntry(String key, UiConfig customization) {
        this.key = key;
        this.customization = customization;
    }

    public UiConfig getCustomization() {
        return customization;
    }

    public String getKey() {
        return key;
    }
}
