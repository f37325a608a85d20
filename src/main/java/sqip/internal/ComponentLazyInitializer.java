package sqip.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the value for ComponentProvider's lazy holder; super(0) declares a function that takes
 * no arguments.
 */
final class ComponentLazyInitializer extends Lambda<ComponentProvider> implements Function0<ComponentProvider> {
  public static final ComponentLazyInitializer INSTANCE = new ComponentLazyInitializer();

  ComponentLazyInitializer() {
    super(0);
  }

  @Override
  public final ComponentProvider invoke() {
    // Builds a new component on each call; the lazy holder is what keeps it to a single build.
    return SqipInternalComponent.builder().build();
  }
}
