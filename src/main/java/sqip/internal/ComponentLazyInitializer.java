package sqip.internal;

/**
 * Supplies the value for ComponentProvider's lazy holder; super(0) declares a function that takes
 * no arguments.
 */
final class ComponentLazyInitializer extends f.y.d.k_2<ComponentProvider> implements f.y.c.a_2<ComponentProvider> {
  public static final ComponentLazyInitializer INSTANCE = new ComponentLazyInitializer();

  ComponentLazyInitializer() {
    super(0);
  }

  @Override
  public final ComponentProvider b() {
    // Builds a new component on each call; the lazy holder is what keeps it to a single build.
    return SqipInternalComponent.builder().build();
  }
}
