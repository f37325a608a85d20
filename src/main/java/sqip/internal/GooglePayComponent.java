/*
 * Exposes a GooglePayNonceRequest factory and an EventLogger, and offers one shared implementation
 * through Companion.getInstance. The Companion wraps ComponentLazyInitializer in a Kotlin Lazy.
 * The first getInstance call builds the component through SqipInternalComponent, and later calls
 * return that same object.
 */
package sqip.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import sqip.internal.card.GooglePayNonceRequest;
import sqip.internal.config.EventLogger;

public interface GooglePayComponent {
  GooglePayComponent.Companion Companion = GooglePayComponent.Companion.INSTANCE;

  GooglePayNonceRequest.Factory getNonceRequestFactory();

  EventLogger getEventLogger();

  public static final class Companion {
    static final KProperty[] $$delegatedProperties;
    private static final Lazy componentLazy;
    static final GooglePayComponent.Companion INSTANCE;

    public final GooglePayComponent getInstance() {
      Lazy lazy = componentLazy;
      KProperty property = $$delegatedProperties[0];
      return (GooglePayComponent) lazy.getValue();
    }

    static {
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lsqip/internal/GooglePayComponent;");
      Reflection.property1(reference);
      properties[0] = reference;
      $$delegatedProperties = properties;
      INSTANCE = new Companion();
      // LazyKt.lazy with no mode argument is synchronized, so concurrent first calls still build
      // the component only once.
      componentLazy = LazyKt.lazy(ComponentLazyInitializer.INSTANCE);
    }

    private Companion() {
    }
  }
}
