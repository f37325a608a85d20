package sqip.internal;

import sqip.internal.api.googlepay.GooglePayNonceRequestFactory;

public interface ComponentProvider {
  ComponentProvider.Companion Companion = ComponentProvider.Companion.INSTANCE;

  GooglePayNonceRequestFactory getComponent();

  public static final class Companion {
    static final f.b0.i_2[] $$delegatedProperties;
    private static final f.g_2 componentLazy;
    static final ComponentProvider.Companion INSTANCE;

    public final ComponentProvider getInstance() {
      f.g_2 lazy = componentLazy;
      f.b0.i_2 property = $$delegatedProperties[0];
      // The property reference is fetched but not used; the value comes only from the lazy holder.
      return (ComponentProvider) lazy.getValue();
    }

    static {
      f.b0.i_2[] properties = new f.b0.i_2[1];
      f.y.d.p reference = new f.y.d.p(f.y.d.r.a(Companion.class), "instance", "getInstance()Lsqip/internal/GooglePayComponent;");
      f.y.d.r.a(reference);
      properties[0] = reference;
      $$delegatedProperties = properties;
      INSTANCE = new Companion();
      // Must run after INSTANCE is set; the initializer is not invoked until getInstance is first
      // called.
      componentLazy = f.h_2.a(ComponentLazyInitializer.INSTANCE);
    }

    private Companion() {
    }
  }
}
