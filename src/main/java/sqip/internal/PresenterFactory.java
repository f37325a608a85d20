package sqip.internal;

import android.content.res.Resources;
import dagger.internal.Factory;
import javax.inject.Provider;
import sqip.internal.card.CardEntryViewModel;
import sqip.internal.config.EventLogger;

public final class PresenterFactory implements Factory<Presenter> {

    private final Provider<CardEntryViewModel.Model> configProvider;
    private final Provider<EventLogger> interactorProvider;
    private final Provider<Resources> resourcesProvider;

    /**
     * Only the providers are stored here; nothing is resolved until get() is called.
     */
    public PresenterFactory(Provider<CardEntryViewModel.Model> configProvider,
                            Provider<EventLogger> interactorProvider,
                            Provider<Resources> resourcesProvider) {
        this.configProvider = configProvider;
        this.interactorProvider = interactorProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public Presenter get() {
        // Each call builds a new presenter from fresh provider lookups, so this factory does no
        // caching of its own.
        return newInstance(configProvider, interactorProvider, resourcesProvider);
    }

    public static  PresenterFactory create(Provider<CardEntryViewModel.Model> configProvider,
                                                      Provider<EventLogger> interactorProvider,
                                                      Provider<Resources> resourcesProvider) {
        return new PresenterFactory(configProvider, interactorProvider, resourcesProvider);
    }

    /**
     * Resolves all three providers at once in the order config, logger, resources, which is the
     * order the presenter constructor takes them.
     */
    public static  Presenter newInstance(Provider<CardEntryViewModel.Model> configProvider,
                                                        Provider<EventLogger> interactorProvider,
                                                        Provider<Resources> resourcesProvider) {
        return new Presenter(configProvider.get(), interactorProvider.get(), resourcesProvider.get());
    }
}
