package sqip.internal;

/**
 * Provides the string from StringsModule.provideString, with a shared instance reachable through
 * getInstance.
 */
public final class StringProviderFactory implements m.b.b_2<String> {
  private static final StringProviderFactory INSTANCE = new StringProviderFactory();

  @Override
  public String get() {
    return provide();
  }

  public static StringProviderFactory getInstance() {
    return INSTANCE;
  }

  public static String provide() {
    return provideChecked();
  }

  public static String provideChecked() {
    String value = StringsModule.provideString();
    // A null value makes this call throw with the given message instead of returning null.
    m.b.c_2.a(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
