/*
 * Provides one shared logger whose log method ignores its argument, so every log call does
 * nothing.
 */
package app.net.challenge;

public final class DebugHolder {

    public static final NoOpLogger logger = new NoOpLogger();

    /**
     * Logger that discards every message
     */
    public static final class NoOpLogger {

        private NoOpLogger() {
        }

        public final void log(String s) {
        }
    }
}
