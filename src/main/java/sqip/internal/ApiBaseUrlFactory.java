/*
 * Supplies the API base URL string for injection through the shared INSTANCE returned by
 * getInstance. The methods get, provide and provideChecked all end in the same module call.
 */
package sqip.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same as EventLogBaseUrlFactory but reads BaseUrlModule.provideApiBaseUrl.
 */
public final class ApiBaseUrlFactory implements Factory<String> {
  private static final ApiBaseUrlFactory INSTANCE = new ApiBaseUrlFactory();

  @Override
  public String get() {
    return provide();
  }

  public static ApiBaseUrlFactory getInstance() {
    return INSTANCE;
  }

  public static String provide() {
    return provideChecked();
  }

  public static String provideChecked() {
    String value = BaseUrlModule.provideApiBaseUrl();
    // Throws NullPointerException with this message if BaseUrlModule yields null, so a null URL is
    // never returned.
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
