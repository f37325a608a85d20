/*
 * Supplies the app's Resources for injection. The get method hands the stored Application provider
 * to provide, which fetches the Application, asks ApplicationHolder for its Resources and rejects
 * null.
 */
package sqip.internal;

import android.app.Application;
import android.content.res.Resources;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  /**
   * Read on each get, so nothing is cached here.
   */
  private final Provider<Application> applicationProvider;

  public ResourcesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provide(applicationProvider);
  }

  public static Resources provideResources(Application application) {
    Resources resources = ApplicationHolder.getResources(application);
    // A null Resources throws NullPointerException with this message instead of reaching the
    // caller.
    Preconditions.checkNotNull(resources, "Cannot return null from a non-@Nullable @Provides method");
    return resources;
  }

  public static ResourcesFactory create(Provider<Application> applicationProvider) {
    return new ResourcesFactory(applicationProvider);
  }

  public static Resources provide(Provider<Application> applicationProvider) {
    return provideResources(applicationProvider.get());
  }
}
