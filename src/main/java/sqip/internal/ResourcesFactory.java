package sqip.internal;

import android.app.Application;
import android.content.res.Resources;

public final class ResourcesFactory implements m.b.b_2<Resources> {
  private final e.a.a_2<Application> applicationProvider;

  public ResourcesFactory(e.a.a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    // Asks the provider for the application on each call, so no Resources instance is cached here.
    return provide(applicationProvider);
  }

  public static Resources provideResources(Application application) {
    Resources resources = ApplicationHolder.getResources(application);
    // Throws if ApplicationHolder returns null Resources for the given application.
    m.b.c_2.a(resources, "Cannot return null from a non-@Nullable @Provides method");
    return resources;
  }

  public static ResourcesFactory create(e.a.a_2<Application> applicationProvider) {
    return new ResourcesFactory(applicationProvider);
  }

  public static Resources provide(e.a.a_2<Application> applicationProvider) {
    return provideResources(applicationProvider.get());
  }
}
