package sqip.internal;

import android.content.res.Resources;
import sqip.internal.card.CardConfig;
import sqip.internal.config.EventLogger;

public final class PresenterFactory implements m.b.b_2<SqipPresenter> {

    private final e.a.a_2<CardConfig> configProvider;
    private final e.a.a_2<EventLogger> interactorProvider;
    private final e.a.a_2<Resources> resourcesProvider;

    /**
     * Only the providers are stored here; nothing is resolved until get() is called.
     */
    public PresenterFactory(e.a.a_2<CardConfig> configProvider,
                            e.a.a_2<EventLogger> interactorProvider,
                            e.a.a_2<Resources> resourcesProvider) {
        this.configProvider = configProvider;
        this.interactorProvider = interactorProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public SqipPresenter get() {
        // Each call builds a new presenter from fresh provider lookups, so this factory does no
        // caching of its own.
        return newInstance(configProvider, interactorProvider, resourcesProvider);
    }

    public static  PresenterFactory create(e.a.a_2<CardConfig> configProvider,
                                                      e.a.a_2<EventLogger> interactorProvider,
                                                      e.a.a_2<Resources> resourcesProvider) {
        return new PresenterFactory(configProvider, interactorProvider, resourcesProvider);
    }

    /**
     * Resolves all three providers at once in the order config, logger, resources, which is the
     * order the presenter constructor takes them.
     */
    public static  SqipPresenter newInstance(e.a.a_2<CardConfig> configProvider,
                                                        e.a.a_2<EventLogger> interactorProvider,
                                                        e.a.a_2<Resources> resourcesProvider) {
        return new SqipPresenter(configProvider.get(), interactorProvider.get(), resourcesProvider.get());
    }
}
