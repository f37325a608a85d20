package sqip.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Same as StringProviderFactory but reads StringsModule.provideAltString.
 */
public final class AltStringProviderFactory implements Factory<String> {
  private static final AltStringProviderFactory INSTANCE = new AltStringProviderFactory();

  @Override
  public String get() {
    return provide();
  }

  public static AltStringProviderFactory getInstance() {
    return INSTANCE;
  }

  public static String provide() {
    return provideChecked();
  }

  public static String provideChecked() {
    String value = StringsModule.provideAltString();
    // A null value makes this call throw with the given message instead of returning null.
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
