/*
 * The methods get, provide and provideChecked form one call chain, so each get reads BaseUrlModule
 * afresh rather than keeping the string.
 */
package sqip.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the string from BaseUrlModule.provideEventLogBaseUrl, with a shared instance reachable through
 * create.
 */
public final class EventLogBaseUrlFactory implements Factory<String> {
  private static final EventLogBaseUrlFactory INSTANCE = new EventLogBaseUrlFactory();

  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the shared INSTANCE rather than a new factory, so every caller holds the same object.
   */
  public static EventLogBaseUrlFactory create() {
    return INSTANCE;
  }

  public static String provide() {
    return provideChecked();
  }

  public static String provideChecked() {
    String value = BaseUrlModule.provideEventLogBaseUrl();
    // A null URL throws NullPointerException here with this message instead of being returned.
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
