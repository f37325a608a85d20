package sqip.internal;

import sqip.internal.config.EventLogger;

public final class ProcessorFactory implements m.b.b_2<StateStore> {

    private final e.a.a_2<EventLogger> interactorProvider;

    public ProcessorFactory(e.a.a_2<EventLogger> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public StateStore get() {
        // A new store is created on every call, each with the logger the provider returns at that
        // moment.
        return newInstance(interactorProvider);
    }

    public static  ProcessorFactory create(e.a.a_2<EventLogger> interactorProvider) {
        return new ProcessorFactory(interactorProvider);
    }

    public static  StateStore newInstance(e.a.a_2<EventLogger> interactorProvider) {
        return new StateStore(interactorProvider.get());
    }
}
