/*
 * Dagger factory that builds a Presenter from a card-entry model, an event logger and Android
 * Resources. The three providers are stored at construction and read only when get() runs. Each
 * get() therefore creates a new Presenter from whatever the providers return at that moment.
 * create is a static shortcut for the constructor, and get() and newInstance share one
 * construction path.
 */
package sqip.internal;

import android.content.res.Resources;
import dagger.internal.Factory;
import javax.inject.Provider;
import sqip.internal.card.CardEntryViewModel;
import sqip.internal.config.EventLogger;

public final class PresenterFactory implements Factory<Presenter> {

    /**
     * Held unresolved; whether repeated get() calls share a model, logger or Resources depends on
     * these providers alone.
     */
    private final Provider<CardEntryViewModel.Model> modelProvider;
    private final Provider<EventLogger> eventLoggerProvider;
    private final Provider<Resources> resourcesProvider;

    public PresenterFactory(Provider<CardEntryViewModel.Model> modelProvider,
                            Provider<EventLogger> eventLoggerProvider,
                            Provider<Resources> resourcesProvider) {
        this.modelProvider = modelProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public Presenter get() {
        // Delegates to the static builder so that callers holding only providers can build a
        // Presenter without a factory instance.
        return newInstance(modelProvider, eventLoggerProvider, resourcesProvider);
    }

    public static  PresenterFactory create(Provider<CardEntryViewModel.Model> modelProvider,
                                                      Provider<EventLogger> eventLoggerProvider,
                                                      Provider<Resources> resourcesProvider) {
        return new PresenterFactory(modelProvider, eventLoggerProvider, resourcesProvider);
    }

    /**
     * Resolves all three providers at once in the order model, logger, resources, which is the
     * order the presenter constructor takes them.
     */
    public static  Presenter newInstance(Provider<CardEntryViewModel.Model> modelProvider,
                                                        Provider<EventLogger> eventLoggerProvider,
                                                        Provider<Resources> resourcesProvider) {
        // This method adds no caching of its own, so calling it twice makes two presenters.
        return new Presenter(modelProvider.get(), eventLoggerProvider.get(), resourcesProvider.get());
    }
}
