/*
 * Builds a StateStore whose event logger is taken from the given provider; each get() calls
 * newInstance, which makes a new StateStore.
 */
package sqip.internal;

import dagger.internal.Factory;
import javax.inject.Provider;
import sqip.internal.config.EventLogger;

public final class StateStoreFactory implements Factory<StateStore> {

    private final Provider<EventLogger> eventLoggerProvider;

    public StateStoreFactory(Provider<EventLogger> eventLoggerProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
    }

    @Override
    public StateStore get() {
        return newInstance(eventLoggerProvider);
    }

    public static  StateStoreFactory create(Provider<EventLogger> eventLoggerProvider) {
        return new StateStoreFactory(eventLoggerProvider);
    }

    /**
     * The provider is read here, so the store holds the logger itself rather than the provider.
     */
    public static  StateStore newInstance(Provider<EventLogger> eventLoggerProvider) {
        return new StateStore(eventLoggerProvider.get());
    }
}
