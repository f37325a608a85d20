package app.auth;

public final class Strength {

    private String name;

    public Strength(String name, String key, Level level) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Declared from LOW to HIGH, so ordinal() and compareTo follow that order.
     */
    public enum Level {
        LOW,
        MEDIUM,
        HIGH
    }
}
