package sqip.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the value for GooglePayComponent's lazy holder; super(0) declares a function that takes
 * no arguments.
 */
final class ComponentLazyInitializer extends Lambda<GooglePayComponent> implements Function0<GooglePayComponent> {
  public static final ComponentLazyInitializer INSTANCE = new ComponentLazyInitializer();

  ComponentLazyInitializer() {
    super(0);
  }

  @Override
  public final GooglePayComponent invoke() {
    // Builds a new component on each call; the lazy holder is what keeps it to a single build.
    return SqipInternalComponent.builder().build();
  }
}
