package sqip.internal;

import sqip.internal.card.CreateCardNonceErrorResponse;

public final class ComponentFactory implements m.b.b_2<k.f_2<h.d0, CreateCardNonceErrorResponse>> {
  private final e.a.a_2<k.s> sourceProvider;

  public ComponentFactory(e.a.a_2<k.s> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public k.f_2<h.d0, CreateCardNonceErrorResponse> get() {
    return provide(sourceProvider);
  }

  /**
   * Builds the converter for error response bodies from the given retrofit instance and throws if
   * it is null.
   */
  public static k.f_2<h.d0, CreateCardNonceErrorResponse> provideChecked(k.s retrofit) {
    k.f_2<h.d0, CreateCardNonceErrorResponse> converter = ConverterModule.provideErrorConverter(retrofit);
    m.b.c_2.a(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }

  public static ComponentFactory create(e.a.a_2<k.s> sourceProvider) {
    return new ComponentFactory(sourceProvider);
  }

  /**
   * Resolves the retrofit instance from the provider on every call.
   */
  public static k.f_2<h.d0, CreateCardNonceErrorResponse> provide(e.a.a_2<k.s> sourceProvider) {
    return provideChecked(sourceProvider.get());
  }
}
