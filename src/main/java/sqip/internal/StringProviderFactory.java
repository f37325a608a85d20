package sqip.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the string from StringsModule.provideString, with a shared instance reachable through
 * create.
 */
public final class StringProviderFactory implements Factory<String> {
  private static final StringProviderFactory INSTANCE = new StringProviderFactory();

  @Override
  public String get() {
    return provide();
  }

  public static StringProviderFactory create() {
    return INSTANCE;
  }

  public static String provide() {
    return provideChecked();
  }

  public static String provideChecked() {
    String value = StringsModule.provideString();
    // A null value makes this call throw with the given message instead of returning null.
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
