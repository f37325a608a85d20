package sqip.internal;

import dagger.internal.Factory;
import javax.inject.Provider;
import sqip.internal.config.EventLogger;

public final class ProcessorFactory implements Factory<StateStore> {

    private final Provider<EventLogger> interactorProvider;

    public ProcessorFactory(Provider<EventLogger> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public StateStore get() {
        // A new store is created on every call, each with the logger the provider returns at that
        // moment.
        return newInstance(interactorProvider);
    }

    public static  ProcessorFactory create(Provider<EventLogger> interactorProvider) {
        return new ProcessorFactory(interactorProvider);
    }

    public static  StateStore newInstance(Provider<EventLogger> interactorProvider) {
        return new StateStore(interactorProvider.get());
    }
}
