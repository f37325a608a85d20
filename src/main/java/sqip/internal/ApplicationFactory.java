/*
 * Hands out the Application stored in ApplicationHolder. Both getInstance and create return the
 * one shared factory, and get, provide and provideChecked all lead to the same lookup.
 */
package sqip.internal;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private static final ApplicationFactory INSTANCE = new ApplicationFactory();

  @Override
  public Application get() {
    return provide();
  }

  public static ApplicationFactory getInstance() {
    return INSTANCE;
  }

  public static ApplicationFactory create() {
    return INSTANCE;
  }

  public static Application provide() {
    return provideChecked();
  }

  public static Application provideChecked() {
    Application application = ApplicationHolder.getApplication();
    // Throws NullPointerException if ApplicationHolder returns null, so the holder must yield an
    // application before the first get.
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
